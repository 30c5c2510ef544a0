/*
 * Supplies rows for a list of agents. Each row shows an image, the agent id and name, a summary of
 * service count and good-review rate, a distance label and a score bar. getView caches the child
 * views in a ViewHolder stored on the row's tag, so a recycled row skips the findViewById lookups
 * and only rebinds data.
 */
package com.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;
import com.android.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AgentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AgentEntity> list;

	/**
	 * A null list is replaced with an empty one, so getCount returns 0 instead of failing.
	 */
	public AgentAdapter(Context context, List<AgentEntity> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		if (list == null) {
			this.list = new ArrayList<AgentEntity>();
		}
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_agent, null);
			holder = new ViewHolder();
			holder.iv_img = (CircleImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_memo = (TextView) convertView.findViewById(R.id.tv_memo);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.pb_score = (ProgressBar) convertView.findViewById(R.id.pb_score);
			// Storing the holder as the tag lets the else branch recover the same child views when
			// the list view hands this row back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AgentEntity it = list.get(position);

		// A null or empty file name shows the order_default drawable. Setting an image in both
		// branches stops a recycled row from keeping the previous agent's picture.
		if (!TextUtils.isEmpty(it.getImgfilename())) {
			ImageLoader.getInstance().displayImage(Global.Host + "image/agent/s/"+it.getImgfilename(), holder.iv_img);
		} else {
			holder.iv_img.setImageResource(R.drawable.order_default);
		}
		holder.tv_id.setText(String.valueOf(it.getAgentid()));
		holder.tv_title.setText(it.getAgentname().trim());
		holder.tv_memo.setText("服务:" + String.valueOf(it.getServicecount()) + "次   好评率:" + String.valueOf(it.getGoodevalrate()) + "%");

		// A distance of exactly zero hides the label. The else branch makes it visible
		// again, so a recycled row shows its own distance.
		if (it.getDistance() == 0) {
			holder.tv_distance.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_distance.setVisibility(View.VISIBLE);
			// Below 1000 the value is cut to whole metres ("米"), so 850 shows as 850米. Otherwise
			// it is divided by 1000, passed to TypeConvert.round with 2 and shown with "公里"
			// (kilometres).
			holder.tv_distance.setText(it.getDistance() < 1000 ? String.valueOf((int) it.getDistance()) + "米" : String.valueOf(TypeConvert.round(it.getDistance() / 1000, 2)) + "公里");
		}

		// A status of "未签约" (not signed) gives an empty score bar; any other status shows the
		// score cast to an int.
		if (it.getStatus().equals("未签约")) {
			holder.pb_score.setProgress(0);
			holder.pb_score.setVisibility(View.VISIBLE);
		} else {
			holder.pb_score.setProgress((int) it.getScore());
			holder.pb_score.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		CircleImageView iv_img;
		TextView tv_id, tv_title, tv_memo, tv_distance;
		ProgressBar pb_score;
	}

	/**
	 * Stores the list as given. Pass a non-null list, since getCount calls size on it, then call
	 * notifyDataSetChanged so the list view redraws.
	 */
	public void setList(List<AgentEntity> list){
		this.list = list;
	}

}
