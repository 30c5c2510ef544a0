/*
 * Lists order entries as rows that show a name and a quantity prefixed with "x". The list is kept
 * by reference and read by position in every method, so it must be non-null.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.AddCosmetologyOrderEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class BaoyangListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AddCosmetologyOrderEntity> list;

    public BaoyangListAdapter(Context context,
                                List<AddCosmetologyOrderEntity> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its views looked up. A reused row returns its holder
        // from the tag, and both fields are rewritten below.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_baoyanglist, null);
            holder = new ViewHolder();
            holder.baoyanglist_name = (TextView) convertView.findViewById(R.id.baoyanglist_name);
            holder.baoyanglist_num = (TextView) convertView.findViewById(R.id.baoyanglist_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.baoyanglist_name.setText(list.get(position).getName());
        // String concatenation builds the label, e.g. a count of 3 shows "x3".
        holder.baoyanglist_num.setText("x"+list.get(position).getNum());

        return convertView;
    }



    private class ViewHolder {
        private TextView baoyanglist_name;//护理项目名称
        private TextView baoyanglist_num;
    }
}
