/*
 * Draws each POI marker as a rendered view holding the item's title, a star rating and the bitmap
 * from bitmap1, read from a list of AgentEntity parallel to the POI items.
 */
package com.android.map;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.PoiItem;
import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;
import com.android.widget.CircleImageView;

import java.util.List;

public class ViewPoiOverlay extends PoiOverlay {
    private Context context;
    /**
     * Indexed with the same i as the POI items, so it must be in the same order and at least as
     * long.
     */
    List<AgentEntity> shouList;

    public ViewPoiOverlay(AMap amap, List<PoiItem> poiItems, List<AgentEntity> list, Context context) {
        super(amap, poiItems);
        this.context = context;
        this.shouList = list;
    }

    @Override
    protected BitmapDescriptor getBitmapDescriptor(int i) {
        View view = View.inflate(context, R.layout.overlay_driver, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(getTitle(i));
        CircleImageView img_driver = (CircleImageView) view.findViewById(R.id.img_driver);

        RatingBar rating_driver = (RatingBar) view.findViewById(R.id.pb_score);
        // Scores are divided by 20 for the stars, so a score of 100 shows 5 and 60 shows 3.
        rating_driver.setRating(((float) shouList.get(i).getScore()) / 20);
        rating_driver.setVisibility(View.VISIBLE);
        // A failure setting bitmap1 is printed and the marker is drawn without the photo.
        try {
            img_driver.setImageBitmap(shouList.get(i).bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapDescriptorFactory.fromView(view);
    }

}
