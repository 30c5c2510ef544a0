/*
 * Fills each row of an evaluation list with a date, review text, score bar, masked customer name,
 * car-brand image and an optional reply section, all taken from one EvaluationEntity. A row is
 * inflated only once. After that it is reused: the ViewHolder stored in the row's tag keeps the
 * child views, so getView only rebinds data. The list given to the constructor, or later to
 * setList, is read by position in getCount, getItem and getView.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AgentEvaluationAdapter extends BaseAdapter{

private LayoutInflater inflater;
private List<EvaluationEntity> list;

	public AgentEvaluationAdapter(Context context, List<EvaluationEntity> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		// A null list becomes an empty one, so getCount returns zero and getView is never asked
		// for a row.
		if(this.list == null){
			this.list = new ArrayList<EvaluationEntity>();
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once. A recycled row carries its
		// holder in the tag, so both branches must use the same tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_agentevaluation, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			holder.pb_score = (ProgressBar) convertView.findViewById(R.id.pb_score);
			holder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
			holder.huifu_linear = (LinearLayout) convertView.findViewById(R.id.huifu_linear);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		if(list.size() != 0) {
			EvaluationEntity entity = list.get(position);
			if (entity != null) {
				String date = entity.getEvaldate();
				// Drops the last three characters of the date string. The value must be non-null
				// and at least three characters long, or substring throws.
				date = date.substring(0, date.length() - 3);// 日期
				holder.tv_date.setText(date);
				holder.tv_text.setText(entity.getEvaluation());// 评价
				holder.pb_score.setProgress(entity.getScore());
				// An 11-character name keeps its first three and last three characters, e.g.
				// "ABCDEFGHIJK" becomes "ABC*****IJK". Any other name over three characters keeps
				// its first and last character, e.g. "Alice" becomes "A***e". Shorter names show
				// unchanged.
				if (entity.getCusname().length() == 11) {
					holder.tv_username.setText(entity.getCusname().substring(0, 3) + "*****" + entity.getCusname().substring(entity.getCusname().length() - 3, entity.getCusname().length()));
				} else if (entity.getCusname().length() > 3) {
					holder.tv_username.setText(entity.getCusname().substring(0, 1) + "***" + entity.getCusname().substring(entity.getCusname().length() - 1, entity.getCusname().length()));
				} else {
					holder.tv_username.setText(entity.getCusname());
				}
				// A null or empty image name falls back to the default drawable, which also
				// replaces any image left in a recycled row.
				if (entity.getCimgfilename() != null) {
					if (!entity.getCimgfilename().equals("")) {
						ImageLoader.getInstance().displayImage(Global.Host + "image/carbrand/" + entity.getCimgfilename(), holder.img_user);// 加载图片
					} else {
						holder.img_user.setImageResource(R.drawable.main_mycar);
					}
				} else {
					holder.img_user.setImageResource(R.drawable.main_mycar);
				}

				// The reply section hides when the text is empty or the literal "NULL". The value
				// must be non-null for equals.
				if (entity.getFeedbacktext().equals("NULL") || entity.getFeedbacktext().equals("")) {
					holder.huifu_linear.setVisibility(View.GONE);
				} else {
					holder.huifu_linear.setVisibility(View.VISIBLE);
					holder.tv_huifu.setText(entity.getFeedbacktext());
				}
			}
		}

		return convertView;
	}

	public void setList(List<EvaluationEntity> list) {
		this.list = list;
	}

	private class ViewHolder {
		private TextView tv_date;// 日期
		private TextView tv_text;//评论
		private ProgressBar pb_score;//评分
		private ImageView img_user;//头像
		private TextView tv_username;//用户名
		private TextView tv_huifu;//回复
		private LinearLayout huifu_linear;//回复布局
	}
}
