/*
 * Feeds a GridView a fixed set of twelve cells, each a label and icon picked by position in
 * getView's switch. Nothing is data-driven, so getCount, getItemId and the switch cases must be
 * kept in step; getItem returns null, so a cell can only be identified by its position.
 */
package com.android.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class MainGridAdapter extends BaseAdapter {

	/** 上下文 */
	private final Context context;
	/** 布局装载器对象 */
	private final LayoutInflater inflater;
	/** 网格控件 */
	private final GridView gv;
	/** 屏幕显示参数 */
	private final DisplayMetrics localDisplayMetrics;
	
	/**
	 * 初始化
	 * @param context
	 * @param gv
	 * @param localDisplayMetrics
	 */
	public MainGridAdapter(Context context, GridView gv, DisplayMetrics localDisplayMetrics) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.gv = gv;
		this.localDisplayMetrics = localDisplayMetrics;
	}

	@Override
	public final int getCount() {
		// Twelve matches cases 0 to 11 below; raising it without adding a case would show a cell
		// with the layout's default text and image.
		return 12;
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Position doubles as the id, so id 4 is the fifth cell.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused; with a null root,
		// the item's XML layout parameters are not resolved against the grid.
		final View view = inflater.inflate(R.layout.main_grid_item, null);

		TextView mainNavigation = (TextView) view.findViewById(R.id.activity_name);
		ImageView gridImage = (ImageView) view.findViewById(R.id.listIcon);
		
		LinearLayout grey=(LinearLayout) view.findViewById(R.id.grey);
		
		// Drawable numbers do not follow position order (position 4 uses home_button_11, position
		// 6 uses home_button_05), so moving a cell means changing its text and image lines
		// together.
		switch (position) {
		case 0:
			mainNavigation.setText("上门洗车");
			gridImage.setImageResource(R.drawable.home_button_01);
			break;
		case 1:
			mainNavigation.setText("上门保养");
			gridImage.setImageResource(R.drawable.home_button_03);
			break;
		case 2:
			mainNavigation.setText("上门换胎");
			gridImage.setImageResource(R.drawable.home_button_04);
			break;
		case 3:
			mainNavigation.setText("车辆喷漆");
			gridImage.setImageResource(R.drawable.home_button_06);
			break;
		case 4:
			mainNavigation.setText("出租车");
			gridImage.setImageResource(R.drawable.home_button_11);
			break;
		case 5:
			mainNavigation.setText("安心代驾");
			gridImage.setImageResource(R.drawable.home_button_08);
			break;
		case 6:
			mainNavigation.setText("便捷快修");
			gridImage.setImageResource(R.drawable.home_button_05);
			break;
		case 7:
			mainNavigation.setText("优惠车险");
			gridImage.setImageResource(R.drawable.home_button_07);
			break;
		case 8:
			mainNavigation.setText("道路救援");
			gridImage.setImageResource(R.drawable.home_button_09);
			break;
		case 9:
			mainNavigation.setText("查询代办");
			gridImage.setImageResource(R.drawable.home_button_10);
			break;
		case 10:
			mainNavigation.setText("抵车贷款");
			gridImage.setImageResource(R.drawable.home_button_13);
			break;
		case 11:
			mainNavigation.setText("卖二手车");
			gridImage.setImageResource(R.drawable.home_button_12);
			break;
		}

		return view;
	}
}
