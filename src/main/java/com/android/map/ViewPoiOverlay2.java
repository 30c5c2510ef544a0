/*
 * Renders POI markers like ViewPoiOverlay but with the busy layout, and the photo is requested by
 * URL through Glide instead of taken from a bitmap field.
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
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;
import com.android.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPoiOverlay2 extends PoiOverlay {
    private Context context;
    /**
     * Parallel to the POI items: index i reads both lists, so their order and length must match.
     */
    List<AgentEntity> shouList;

    public ViewPoiOverlay2(AMap amap, List<PoiItem> poiItems, List<AgentEntity> list, Context context) {
        super(amap, poiItems);
        this.context = context;
        this.shouList = list;
    }

    @Override
    protected BitmapDescriptor getBitmapDescriptor(int i) {
        View view = View.inflate(context, R.layout.overlay_driver_busy, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(getTitle(i));
        CircleImageView img_driver = (CircleImageView) view.findViewById(R.id.img_driver);
        RatingBar rating_driver = (RatingBar) view.findViewById(R.id.pb_score);
        // Score divided by 20 gives the stars; a score of 80 shows 4.
        rating_driver.setRating(((float) shouList.get(i).getScore()) / 20);
        rating_driver.setVisibility(View.VISIBLE);

        // The URL is Global.Host plus "image/agent/s/" plus the file name, so a file "a.jpg" gives
        // Host + "image/agent/s/a.jpg"; Glide loads it asynchronously.
        Glide.with(context)
                 .load(Global.Host + "image/agent/s/" + shouList.get(i).getImgfilename())
                .into(img_driver);

        return BitmapDescriptorFactory.fromView(view);
    }

}
