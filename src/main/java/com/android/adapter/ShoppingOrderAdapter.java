/*
 * Builds the rows of an order's goods list: title, unit price, quantity, total, image and a remark
 * field. Each remark field gets an EditChangedListener bound to its row's position, which writes
 * into the public askfors array at that index as the user types, and callers read askfors to
 * collect the remarks. askfors is sized once in the constructor, so the list must keep that size
 * afterwards.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingOrderAdapter extends BaseAdapter{
	private Context context;
	private List<GoodsEntity> goodsEntitys;
	
	/**
	 * One remark string per goods position; after an edit, a slot holds the goods title, a fixed
	 * label, the field's text and a newline.
	 */
	public String[] askfors;
	
	public ShoppingOrderAdapter(Context context,
			List<GoodsEntity> goodsEntitys) {
		super();
		this.context = context;
		this.goodsEntitys = goodsEntitys;
		// one remark slot per goods item
		askfors = new String[goodsEntitys.size()];
		
		// Slots start as empty strings rather than null, so joining all slots adds nothing for
		// rows that were never edited.
		for(int i=0;i<askfors.length;i++){
			askfors[i]="";
		}
	}
	@Override
	public int getCount() {
		return goodsEntitys.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_coolmall_order, null);
			mHolder.title=(TextView)convertView.findViewById(android.support.v4.R.id.title);
			mHolder.price=(TextView) convertView.findViewById(R.id.price);
			mHolder.sum=(TextView) convertView.findViewById(R.id.sum);
			mHolder.sumprice=(TextView) convertView.findViewById(R.id.sumprice);
			mHolder.askfor=(EditText)convertView.findViewById(R.id.askfor);
			mHolder.img=(ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		mHolder.title.setText(goodsEntitys.get(position).getTitle());
		// The style is wrapped around the title already set, e.g. style S and title T show "(S)T".
		if(goodsEntitys.get(position).getGoodsStyle()!=null&&!TextUtils.isEmpty(goodsEntitys.get(position).getGoodsStyle()))
		{
			mHolder.title.setText("("+goodsEntitys.get(position).getGoodsStyle()+")"+mHolder.title.getText());
		}
		// The price shown as the total is divided by the count in double arithmetic to get the
		// unit price, e.g. price 30 with count 4 shows "￥7.5"; a count of 0 gives Infinity or NaN
		// rather than an exception.
		mHolder.price.setText("￥"+goodsEntitys.get(position).getPrice()/(double)goodsEntitys.get(position).getCount());
		mHolder.sum.setText("x"+goodsEntitys.get(position).getCount());
		mHolder.sumprice.setText("￥"+goodsEntitys.get(position).getPrice());
		// A recycled row drops the watcher of the position it showed before, so an edit only
		// writes into the remark slot of the position shown now.
		if(mHolder.watcher!=null){
			mHolder.askfor.removeTextChangedListener(mHolder.watcher);
		}
		// The watcher captures this bind's position and this row's EditText, so later edits on the
		// row land in askfors at the position shown now.
		mHolder.watcher=new EditChangedListener(position,mHolder.askfor);
		mHolder.askfor.addTextChangedListener(mHolder.watcher);
		//初始化图像
		
		if(!goodsEntitys.get(position).getImageName().equals("NULL")){
			ImageLoader.getInstance().displayImage(Global.Host+ "/image/goods/240_240/"
					+ goodsEntitys.get(position).getImageName(), mHolder.img);
		}else{
			mHolder.img.setImageResource(R.drawable.list_noimg_bg);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views on its tag so reused rows skip findViewById, and keeps the
	 * row's current watcher so the next bind can detach it.
	 */
	class ViewHolder{
		TextView title;
		TextView price;
		TextView sum;
		TextView sumprice;
		EditText askfor;
		ImageView img;
		EditChangedListener watcher;
	}
	
	class EditChangedListener implements TextWatcher {
		int index;
		EditText editText;

		public EditChangedListener(int index, EditText editText) {
			this.index = index;
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each change rebuilds the whole slot from the field's full text, so the slot holds
			// the latest content rather than accumulating pieces.
			askfors[index] = goodsEntitys.get(index).getTitle()
					+ "商品的备注：" + editText.getText().toString() + "\n";
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
