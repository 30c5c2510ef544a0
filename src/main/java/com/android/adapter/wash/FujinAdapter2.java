/*
 * Lists merchant rows by reading ShangjiaEntity fields directly. Each row shows a Glide-loaded
 * picture, a name, a distance text, service types, working hours, an address, a score scaled to
 * five and an order count. Empty text fields are written as empty strings, so a recycled row never
 * shows the previous merchant's values. A tap on the row body sends its position to setItem on the
 * callback given at construction.
 */
package com.android.adapter.wash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.StringUtil;
import com.android.entity.ShangjiaEntity;
import com.android.hfcarcool.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FujinAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ShangjiaEntity> list;
    private CarWashAgentSelect iSelect;
    private Context context;
    public FujinAdapter2(Context context, List<ShangjiaEntity> list, CarWashAgentSelect iSelect) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        this.list = list;
        // A null list becomes an empty one, so getCount returns 0 and getView is never called.
        if (list == null) {
            this.list = new ArrayList<ShangjiaEntity>();
        }
        this.iSelect = iSelect;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fujin, null);
            holder = new ViewHolder();
            holder.tvb1=(TextView) convertView.findViewById(R.id.tvb1);
            holder.tvyy1=(TextView) convertView.findViewById(R.id.tvyy1);
            holder.iv1=(ImageView) convertView.findViewById(R.id.iv1);
            holder.item_agent_name = (TextView) convertView.findViewById(R.id.item_agent_name);
            holder.item_agent_juli = (TextView) convertView.findViewById(R.id.item_agent_juli);
            holder.item_agent_address = (TextView) convertView.findViewById(R.id.item_agent_address);
            holder.item_agent_pingfen = (TextView) convertView.findViewById(R.id.item_agent_pingfen);
            holder.item_agent_ordernum = (TextView) convertView.findViewById(R.id.item_agent_ordernum);
            holder.item_agent_linear = (LinearLayout) convertView.findViewById(R.id.item_agent_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShangjiaEntity entity = list.get(position);
        // An empty or missing file name loads the order_default drawable. Otherwise cimgfilename
        // goes to Glide unchanged, with no host prefix added, so it must already be a full
        // loadable address.
        if (StringUtil.isEmpty(entity.cimgfilename)){
            Glide.with(context).load(R.drawable.order_default).into(holder.iv1);
        }else {
            Glide.with(context).load(entity.cimgfilename).into(holder.iv1);
        }

        holder.item_agent_name.setText(entity.cagentname);
        // cdistince is shown exactly as given, with no unit conversion or parsing.
        holder.item_agent_juli.setText(entity.cdistince);
        if (StringUtil.isEmpty(entity.cservicetypes)){
            holder.tvb1.setText("");
        }else {
            // Each comma becomes a slash, so A,B,C is shown as A/B/C.
            holder.tvb1.setText(entity.cservicetypes.replaceAll(",","/"));
        }

        if (StringUtil.isEmpty(entity.cworktime)){
            holder.tvyy1.setText("");
        }else {
            holder.tvyy1.setText(entity.cworktime);
        }
        if (StringUtil.isEmpty(entity.caddress)){
            holder.item_agent_address.setText("");
        }else {
            holder.item_agent_address.setText(entity.caddress);
        }
        // ievalscore is treated as a score out of 100 and rescaled to five, with one decimal: 90
        // gives 90 / 100.00 * 5 = 4.5. Dividing by 100.00 keeps the math in floating point, so an
        // integer score is not cut to 0.
        holder.item_agent_pingfen.setText(""+ String.format("%.1f", (entity.ievalscore / 100.00) * 5));

        // With zero orders the text is left empty. Otherwise it reads 总订单 followed by the count,
        // for example 总订单12.
        if (entity.iservicecount == 0) {
            holder.item_agent_ordernum.setText("");
        } else {
            holder.item_agent_ordernum.setText("总订单"+ entity.iservicecount);
        }
        // The listener is reset on every bind, so position is the row's current index. The tap is
        // ignored when iSelect is null.
        holder.item_agent_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iSelect != null) {
                    iSelect.setItem(position);
                }
            }

        });

        return convertView;
    }

    private class ViewHolder {
        ImageView iv1;
        TextView tvb1;
        TextView tvyy1;
        TextView item_agent_name;
        TextView item_agent_juli;
        TextView item_agent_address;
        TextView item_agent_pingfen;
        TextView item_agent_ordernum;
        LinearLayout item_agent_linear;
    }

    /**
     * Swaps the backing list. The ListView redraws only once notifyDataSetChanged is called on
     * this adapter.
     */
    public void setList(List<ShangjiaEntity> list) {
        this.list = list;
    }

    /**
     * 选择门店监听
     */
    public interface CarWashAgentSelect {
        /**
         * Within this adapter only setItem is fired, on a tap of the row body.
         */
        void setItem(int position);

        void showItem(int position);
    }
}
