/*
 * Lists the goods of an order with title, unit price, quantity, line total, image and an editable
 * remark for each line. The constructor sizes two string arrays to the goods list. As the user
 * types, the EditChangedListener bound to each row writes the raw remark to askforTexts and a
 * labelled line to askfors, which is public. getView restores each row's remark from askforTexts,
 * so a recycled row shows the text typed for its own position. ka chooses whether image names are
 * loaded as given or as paths under the server's goods image directory.
 */
package com.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.GoodsEntity;
import com.android.hfcarcool.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CoolMallOrderAdapter extends BaseAdapter {

	private List<GoodsEntity> goodsEntitys;
	private Context context;
	/**
	 * One labelled remark for each goods position, in the form "<title>商品的备注：<text>\n"; indices
	 * match goodsEntitys.
	 */
	public String[] askfors;
	/**
	 * Raw remark text for each position, used to refill the EditText when a row is rebound.
	 */
	private String[] askforTexts;

	/***
	 * 图片来源
	 *
	 */
	public int ka = 0;// 0为服务端路经 1为本地资源

	/**
	 *
	 * @param context
	 * @param goodsEntitys
	 *            集合对象
	 * @param imageSourceMode
	 *            图片来源 0为服务端路经 1为本地资源
	 */
	public CoolMallOrderAdapter(Context context, List<GoodsEntity> goodsEntitys, int imageSourceMode) {
		this.context = context;
		this.goodsEntitys = goodsEntitys;
		this.ka = imageSourceMode;

		// Both arrays are sized once from the list given here, and every slot starts as "" so that
		// setText and string joining never meet null.
		askfors = new String[goodsEntitys.size()];
		askforTexts = new String[goodsEntitys.size()];
		for (int i = 0; i < askfors.length; i++) {
		    askfors[i] = "";
		    askforTexts[i] = "";
        }
	}

	@Override
	public int getCount() {
		return goodsEntitys.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder vh;// 重用注解

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_coolmall_order, null);
			vh.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.sum = (TextView) convertView.findViewById(R.id.sum);
			vh.sumprice = (TextView) convertView.findViewById(R.id.sumprice);
			vh.askfor = (EditText) convertView.findViewById(R.id.askfor);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.title.setText(goodsEntitys.get(position).getTitle());

		if (goodsEntitys.get(position).getGoodsStyle()!=null&&(!TextUtils.isEmpty(goodsEntitys.get(position).getGoodsStyle()))) {
			// A style is prefixed in parentheses: style "Red" with title "Cup" gives "(Red)Cup".
			vh.title.setText("("+ goodsEntitys.get(position).getGoodsStyle()+")"+vh.title.getText());
		}

		// price holds the line total, so the unit price is price divided by count; a total of 30
		// for 3 items shows 10.
		vh.price.setText("￥" + (goodsEntitys.get(position).getPrice() / goodsEntitys.get(position).getCount()));

		vh.sum.setText("x" + goodsEntitys.get(position).getCount());
		vh.sumprice.setText("￥" + goodsEntitys.get(position).getPrice());

		// The previous watcher is removed before the remark of this position is shown, so a
		// recycled EditText only writes to the position it is bound to.
		if (vh.watcher != null) {
			vh.askfor.removeTextChangedListener(vh.watcher);
		}
		// The saved text is set while no watcher is attached, so restoring it does not rewrite the
		// arrays.
		vh.askfor.setText(askforTexts[position]);
		vh.watcher = new EditChangedListener(position, vh.askfor);
		vh.askfor.addTextChangedListener(vh.watcher);

		// The string "NULL" marks a missing image and shows the placeholder.
		if (!goodsEntitys.get(position).getImageName().equals("NULL")) {
			if (ka == 1) {
				Glide.with(context).load(goodsEntitys.get(position).getImageName()).into(vh.img);
			} else {
				// Server images come from a fixed 240_240 folder; the name a.jpg loads Global.Host
				// + "/image/goods/240_240/a.jpg".
				Glide.with(context).load(Global.Host+"/image/goods/" + 240 + "_" + 240 + "/" + goodsEntitys.get(position).getImageName()).into(vh.img);
			}
		} else {
			vh.img.setImageResource(R.drawable.list_noimg_bg);
		}

		return convertView;
	}

	class EditChangedListener implements TextWatcher {
		int index;
		/**
		 * The EditText this watcher is attached to; its whole current text is read on each change.
		 */
		EditText editText;

		public EditChangedListener(int position,EditText editText) {
			this.index = position;
			this.editText = editText;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Both arrays are rewritten on every keystroke, so they always hold the full current
			// text for index.
			askforTexts[index] = editText.getText().toString();
			askfors[index] = goodsEntitys.get(index).getTitle() + "商品的备注：" + editText.getText().toString() + "\n";

		}

		public void afterTextChanged(Editable s) {

		}
	}

	class ViewHolder {
		TextView title;
		TextView price;
		TextView sum;
		TextView sumprice;
		ImageView img;
		EditText askfor;
		EditChangedListener watcher;
	}

}
