/*
 * Binds a list of agent entries to list rows, each showing the agent's image, name, distance in
 * kilometres, address, score and order count. Taps on a row's body or on its info button go to the
 * CarWashAgentSelect callback with that row's position. Rows are recycled through a ViewHolder
 * kept in each view's tag, so every bind rewrites every field and listener. The constructor turns
 * a null list into an empty one. setList swaps the backing list, and the caller then refreshes the
 * view.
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

public class CarWashAgentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Backing list read by getCount, getItem and getView; it is never copied.
	 */
	private List<AgentEntity> list;
	private CarWashAgentSelect iSelect;

	public CarWashAgentAdapter(Context context, List<AgentEntity> list, CarWashAgentSelect select) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		if (this.list == null)
			this.list = new ArrayList<AgentEntity>();
		iSelect = select;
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
		// The row id is its position, so ids follow list order, not agent identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
			// Recycled rows keep the views of their earlier item, so every field below is set
			// again.
			holder = (ViewHolder) convertView.getTag();
		}

		AgentEntity entity = list.get(position);

		// The literal "NULL" marks an agent without an image; any other name is loaded from the
		// host's agent image path.
		if (!entity.getImgfilename().equals("NULL")) {
			ImageLoader.getInstance().displayImage(Global.Host + "image/agent/s/" + entity.getImgfilename(),holder.item_agent_img);
		} else {
			// Cancelling first stops a pending load for the row's previous item from landing on
			// this recycled row after it is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.item_agent_img);
			holder.item_agent_img.setImageDrawable(null);
		}

		holder.item_agent_name.setText(entity.getAgentname());
		// The distance string is in metres with a "米" suffix, e.g. "1234米" becomes 1234, then
		// 1.234, shown as "1.2公里"; any other non-numeric text makes Double.valueOf throw out of
		// getView.
		double er=Double.valueOf(entity.getCdistance().replaceAll("米", ""));
		er=er/1000;
		holder.item_agent_juli.setText(String.format("%.1f", er)+"公里");
		if (entity.getAddress() != null)
			holder.item_agent_address.setText(entity.getAddress());
		else
			holder.item_agent_address.setText("");

		// The score string is parsed and shown with two decimals, e.g. "4.5" shows as "4.50分".
		holder.item_agent_pingfen.setText(String.format("%.2f", Double.valueOf(entity.getScore()))+"分");
		// A count of zero leaves the label blank, while 12 shows as "(12条订单)".
		if(entity.getServicecount()==0){
			holder.item_agent_ordernum.setText("");
		}else{
			holder.item_agent_ordernum.setText("("+entity.getServicecount()+"条订单)");
		}
		
		// Listeners are set again on each bind so the captured position is the current item's, not
		// that of the row's earlier item; with no callback, taps do nothing.
		holder.item_agent_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iSelect != null)
					iSelect.setItem(position);
			}
		});
		holder.item_agent_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iSelect != null)
					iSelect.showItem(position);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public ImageView item_agent_img;
		public TextView item_agent_name;
		public TextView item_agent_juli;
		public TextView item_agent_address;
		public TextView item_agent_pingfen;
		public TextView item_agent_ordernum;
		public LinearLayout item_agent_linear;
		public Button item_agent_info;
	}

	/**
	 * setItem gets taps on the row body and showItem gets taps on the info button, both with the
	 * row position.
	 */
	public interface CarWashAgentSelect {
		public void setItem(int index);

		public void showItem(int index);
	}

	public void setList(List<AgentEntity> list) {
		this.list = list;
	}
}
