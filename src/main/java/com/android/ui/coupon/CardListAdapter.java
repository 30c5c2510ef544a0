/*
 * Turns a list of CardListEntity items into rows that show only the card image. Each getView
 * inflates a new row, loads the image with Glide from the host's image path when the entity has a
 * filename, otherwise sets the no-image drawable, and hides the time label.
 */
package com.android.ui.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.CardListEntity;
import com.android.hfcarcool.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 卡券列表适配器
 */
public class CardListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference and read directly by getCount and getItem, so it must not be null.
     */
    private List<CardListEntity> myCard;
    private Context context;

    public CardListAdapter(List<CardListEntity> myCard, Context ctx) {
        inflater = LayoutInflater.from(ctx);
        this.myCard = myCard;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return myCard.size();
    }

    @Override
    public Object getItem(int position) {
        return myCard.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a fresh row.
        View view = inflater.inflate(R.layout.item_card_has, null);
        ImageView item_card_has_img = (ImageView) view.findViewById(R.id.item_card_has_img);
        TextView item_card_has_time = (TextView) view.findViewById(R.id.item_card_has_time);
        if (!TextUtils.isEmpty(myCard.get(position).getCcardimgfilename())) {
            Glide.with(context).load(Global.Host + "image/" + myCard.get(position).getCcardimgfilename()).into(item_card_has_img);
        }else{
            item_card_has_img.setImageResource(R.drawable.home_noimg_bg);
        }

        item_card_has_time.setVisibility(View.GONE);

        return view;
    }
}
