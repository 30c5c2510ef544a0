/*
 * Lists count cards, showing each card's title, its remaining uses (granted minus used), a
 * validity line and a status image. The validity date is parsed as yyyy-MM-dd and compared with
 * the current time. Before expiry the row shows one drawable and a validity line built from the
 * start and end dates, where the literal NULL marks a missing date. After expiry it shows 已过期 and
 * a second drawable, and a parse failure also gets the second drawable.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.MyCardEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 次卡
 */

public class MyCardCikaAdapter extends BaseAdapter {

    /**
     * The constructor swaps a null list for an empty one; setList assigns without that check, so
     * it needs a non-null list.
     */
    private List<MyCardEntity> list;
    private LayoutInflater inflater;
    private Context context;

    public MyCardCikaAdapter(Context context, List<MyCardEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;

        final MyCardEntity entity = list.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_cika, null);
            hodler = new ViewHolder();
            hodler.cika_title = (TextView) convertView.findViewById(R.id.cika_title);
            hodler.cika_time = (TextView) convertView.findViewById(R.id.cika_time);
            hodler.cika_img = (ImageView) convertView.findViewById(R.id.cika_img);
            hodler.cika_youxiaoqi = (TextView) convertView.findViewById(R.id.cika_youxiaoqi);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.cika_title.setText(entity.getCcouponname());
        // Remaining uses are granted minus used, so 10 granted and 3 used shows 7次.
        hodler.cika_time.setText((entity.getIgrantcount()-entity.getIusedcount())+"次");
        try {
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
            // String.valueOf turns a null date into the text null, not the empty string, so only
            // an empty string takes this branch. A null date falls through to parse, which throws
            // and lands in the catch.
            if (String.valueOf(entity.getDvaliddate()).equals("")) {
                hodler.cika_youxiaoqi.setText("");
                ImageLoader.getInstance().displayImage(
                        "drawable://2131231129", hodler.cika_img);
            } else {
                Date okDate = simpleFormat.parse(String.valueOf(entity
                        .getDvaliddate()));
                // The parsed date is midnight at the start of that day. So before() is false for
                // the whole validity day itself, and the card already shows as expired on that
                // day.
                Date date = new Date(System.currentTimeMillis());
                if (date.before(okDate)) {
                    ImageLoader.getInstance().displayImage(
                            "drawable://2131231129", hodler.cika_img);
                    // The literal NULL marks a missing date. With a real start date, the line
                    // shows the start and end as a range, or just the start when the end is NULL.
                    if (!entity.getDstartdate().equals("NULL")
                            && entity.getDstartdate().length() > 0) {
                        if (!entity.getDvaliddate().equals("NULL")
                                && entity.getDstartdate().length() > 0) {
                            hodler.cika_youxiaoqi.setText("有效期: "
                                    + entity.getDstartdate() + " - "
                                    + entity.getDvaliddate());
                        } else {
                            hodler.cika_youxiaoqi.setText("生效日期 "
                                    + entity.getDstartdate());
                        }
                    } else if (entity.getDstartdate().equals("NULL")) {
                        if (!entity.getDvaliddate().equals("NULL")
                                && entity.getDstartdate().length() > 0) {
                            hodler.cika_youxiaoqi.setText("有效期至 "
                                    + entity.getDvaliddate());
                        } else {
                            hodler.cika_youxiaoqi.setText("");
                        }
                    } else {
                        hodler.cika_youxiaoqi.setText("");
                    }

                } else {
                    hodler.cika_youxiaoqi.setText("已过期");
                    ImageLoader.getInstance().displayImage(
                            "drawable://2131231131", hodler.cika_img);
                }
            }
        } catch (ParseException e) {
            ImageLoader.getInstance().displayImage(
                    "drawable://2131231131", hodler.cika_img);
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Replaces the list without a null check or a refresh, so call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<MyCardEntity> list) {
        this.list = list;
    }

    private class ViewHolder {
        TextView cika_title;
        TextView cika_time;
        TextView cika_youxiaoqi;
        ImageView cika_img;
    }
}
