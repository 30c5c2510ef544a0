/*
 * Lists agents for selection, one row per AgentEntity. Each row shows a thumbnail, a name, the
 * distance in kilometres, an address, a score and an order count. A tap on the row body or on its
 * info button sends the row position to the CarWashAgentSelect given at construction, so the host
 * must look the entity up by position in its own copy of the list. setList swaps the backing list,
 * and the ListView redraws only after notifyDataSetChanged is called.
 */
package com.android.adapter.wash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FujinAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AgentEntity> list;
    private CarWashAgentSelect iSelect;

    public FujinAdapter(Context context, List<AgentEntity> list, CarWashAgentSelect iSelect) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        // A null list is replaced by an empty one, so getCount returns 0 and no rows are drawn.
        if (list == null) {
            this.list = new ArrayList<AgentEntity>();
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
            convertView = inflater.inflate(R.layout.list_item_agent_select, null);
            holder = new ViewHolder();
            holder.item_agent_img = (ImageView) convertView.findViewById(R.id.item_agent_img);
            holder.item_agent_name = (TextView) convertView.findViewById(R.id.item_agent_name);
            holder.item_agent_juli = (TextView) convertView.findViewById(R.id.item_agent_juli);
            holder.item_agent_address = (TextView) convertView.findViewById(R.id.item_agent_address);
            holder.item_agent_pingfen = (TextView) convertView.findViewById(R.id.item_agent_pingfen);
            holder.item_agent_ordernum = (TextView) convertView.findViewById(R.id.item_agent_ordernum);
            holder.item_agent_linear = (LinearLayout) convertView.findViewById(R.id.item_agent_linear);
            holder.item_agent_info = (Button) convertView.findViewById(R.id.item_agent_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AgentEntity entity = list.get(position);
        // "NULL" is treated as no image, so no load starts and the picture is cleared, so a
        // recycled row does not keep the previous row's picture.
        if (!entity.getImgfilename().equals("NULL")) {
            // Small images come from Global.Host plus image/agent/s/ plus the file name. Universal
            // Image Loader binds each load to the ImageView, so a load started for an earlier row
            // does not land here.
            ImageLoader.getInstance().displayImage(Global.Host + "image/agent/s/" + entity.getImgfilename(), holder.item_agent_img);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.item_agent_img);
            holder.item_agent_img.setImageDrawable(null);
        }
        holder.item_agent_name.setText(entity.getAgentname());
        // cdistance is metres as text with a 米 suffix. The suffix is stripped and the rest parsed,
        // so 1530米 becomes 1530.0. Text that is still not a number after stripping throws
        // NumberFormatException.
        double juli = Double.valueOf(entity.getCdistance().replaceAll("米", ""));
        // Metres are divided by 1000 and shown with one decimal plus 公里, so 1530 becomes 1.5公里.
        // String.format uses the default locale, which can turn the decimal point into a comma.
        holder.item_agent_juli.setText(String.format("%.1f", juli / 1000) + "公里");
        // A null address clears the text so recycled rows do not show a stale address.
        if (entity.getAddress() != null) {
            holder.item_agent_address.setText(entity.getAddress());
        } else {
            holder.item_agent_address.setText("");
        }
        // getScore is text parsed as a double and shown with two decimals plus 分, so 4.5 becomes
        // 4.50分. Text that does not parse throws NumberFormatException.
        holder.item_agent_pingfen.setText(String.format("%.2f", Double.valueOf(entity.getScore())) + "分");
        // With zero orders the text is cleared instead of showing (0条订单). The clear also resets a
        // recycled row that showed a count before.
        if (entity.getServicecount() == 0) {
            holder.item_agent_ordernum.setText("");
        } else {
            holder.item_agent_ordernum.setText("(" + entity.getServicecount() + "条订单)");
        }
        // Fresh listeners are set on every bind, so the captured position always matches the item
        // now in this row. Both taps do nothing when iSelect is null.
        holder.item_agent_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iSelect != null) {
                    iSelect.setItem(position);
                }
            }

        });
        holder.item_agent_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iSelect != null) {
                    iSelect.showItem(position);
                }
            }

        });
        return convertView;
    }

    private class ViewHolder {
        ImageView item_agent_img;
        TextView item_agent_name;
        TextView item_agent_juli;
        TextView item_agent_address;
        TextView item_agent_pingfen;
        TextView item_agent_ordernum;
        LinearLayout item_agent_linear;
        Button item_agent_info;
    }

    /**
     * Swaps the backing list without a redraw, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<AgentEntity> list) {
        this.list = list;
    }

    /**
     * 选择门店监听
     */
    public interface CarWashAgentSelect {
        /**
         * setItem fires when the row body is tapped, and showItem fires when the info button is
         * tapped. Each passes the adapter position.
         */
        void setItem(int position);

        void showItem(int position);
    }
}
