/*
 * Lists annual cards and reserves the last position for an entry row. Tapping that row opens
 * CoolMallAvtivity with niankaId as the invId extra. Every other row shows the card's validity
 * date, reformatted, and its status. The element at the last index is never read, so real cards
 * occupy all but the last index. Two view types keep recycled views matched to the right layout.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.MyCardEntity;
import com.android.hfcarcool.R;
import com.android.ui.CoolMallAvtivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 年卡
 */

public class MyCardNiankaAdapter extends BaseAdapter {

    private List<MyCardEntity> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Sent as the int extra invId when the entry row is tapped.
     */
    private int niankaId;

    public MyCardNiankaAdapter(Context context, List<MyCardEntity> list, int niankaId) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.niankaId = niankaId;
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching getItemViewType, so the ListView reuses the entry row's view
        // only at the last position and card views only elsewhere.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 elements, positions 0 and 1 are card rows (type 0) and position 2 is the entry
        // row (type 1).
        return position == list.size() - 1 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;

        // One holder class serves both layouts, and each layout fills only its own fields. The
        // view types ensure that a recycled view arrives with the holder of its own layout.
        if (convertView == null) {
            // 最后一项是年卡介绍入口
            if (position == list.size()-1) {
                convertView = inflater.inflate(R.layout.listview_nianka_jieshao, null);
                hodler = new ViewHolder();
                hodler.nianka_btn = (LinearLayout) convertView.findViewById(R.id.nianka_btn);
                convertView.setTag(hodler);
            }else {
                convertView = inflater.inflate(R.layout.listview_nianka, null);
                hodler = new ViewHolder();
                hodler.nianka_jiezhishijian = (TextView) convertView.findViewById(R.id.nianka_jiezhishijian);
                hodler.nianka_jiezhishijian1 = (TextView) convertView.findViewById(R.id.nianka_jiezhishijian1);
                hodler.nianka_zhuangtai = (TextView) convertView.findViewById(R.id.nianka_zhuangtai);
                hodler.nianka_plate = (TextView) convertView.findViewById(R.id.nianka_plate);
                convertView.setTag(hodler);
            }
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        if (position == list.size() -1) {
            // A fresh listener replaces the previous one on every bind. The context must be an
            // Activity, since the intent carries no new-task flag.
            hodler.nianka_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    intent = new Intent(context,CoolMallAvtivity.class);
                    intent.putExtra("invId",niankaId);
                    context.startActivity(intent);
                    }
            });
        }else {
            MyCardEntity entity = list.get(position);
            Date date;
            SimpleDateFormat yearformat;
            SimpleDateFormat monthformat;
            SimpleDateFormat dayformat;
            String year = "";
            String month = "";
            String day = "";
            // The date is parsed as yyyy-MM-dd and re-formatted part by part, so a single-digit
            // month such as 5 comes out padded as 05. On a parse failure the three parts stay
            // empty and the text shows as --.
            try {
                date = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(String.valueOf(entity.getDvaliddate()));
                yearformat = new SimpleDateFormat("yyyy");
                monthformat = new SimpleDateFormat("MM");
                dayformat = new SimpleDateFormat("dd");
                year = yearformat.format(date);
                month = monthformat.format(date);
                day = dayformat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both date views get the same text; nianka_plate is never filled here.
            hodler.nianka_jiezhishijian.setText(year + "-" + month + "-" + day);
            hodler.nianka_jiezhishijian1.setText(year + "-" + month + "-" + day);
            hodler.nianka_zhuangtai.setText(entity.getCstatus());
        }
        return convertView;
    }

    /**
     * Replaces the list without the constructor's null substitution and without a refresh, so call
     * notifyDataSetChanged afterwards.
     */
    public void setList(List<MyCardEntity> list) {
        this.list = list;
    }

    private class ViewHolder {
        TextView nianka_jiezhishijian;
        TextView nianka_jiezhishijian1;
        TextView nianka_zhuangtai;
        TextView nianka_plate;
        LinearLayout nianka_btn;
    }
}
