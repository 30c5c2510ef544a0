/*
 * Shows agent entries as rows with id, trimmed name, address and a score bar, reusing row views
 * through a holder kept on each row's tag. A null list passed to the constructor becomes an empty
 * one; setList swaps the backing list without notifying, so the caller calls notifyDataSetChanged
 * afterwards.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AgentEntity> list;

	public StoreCollectAdapter(Context mContext, List<AgentEntity> list) {
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_agent, null);
			holder = new ViewHolder();
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_memo = (TextView) convertView.findViewById(R.id.tv_memo);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.pb_score = (ProgressBar) convertView.findViewById(R.id.pb_score);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AgentEntity agent = list.get(arg0);
		holder.tv_id.setText(String.valueOf(agent.getAgentid()));
		// trim strips surrounding whitespace from the name, which must be non-null here.
		holder.tv_title.setText(agent.getAgentname().trim());
		holder.tv_memo.setText(agent.getAddress());
		// Distance is not computed here; clearing it keeps a reused row from showing earlier text.
		holder.tv_distance.setText("");
		// The cast drops any fraction of the score, e.g. 4.7 gives progress 4.
		holder.pb_score.setProgress((int)agent.getScore());
		holder.pb_score.setVisibility(View.VISIBLE);
		return convertView;
	}

	public void setList(List<AgentEntity> list) {
		this.list = list;
	}

	private class ViewHolder {
		TextView tv_id;
		TextView tv_title;
		TextView tv_memo;
		TextView tv_distance;
		ProgressBar pb_score;
	}

}
