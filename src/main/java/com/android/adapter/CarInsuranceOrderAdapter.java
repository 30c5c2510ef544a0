/*
 * Displays an insurance order form as a list whose row labels come from the title array and whose
 * values come mostly from the content array at the same index. getItemViewType sorts each position
 * into a plate-style row, a date row or a quote row, and getView uses that type twice: once to
 * pick and inflate a layout, and again to fill it. The date row reads the year, month and day
 * static fields of CarInsuranceAddOrder, so it shows whatever date that class last stored.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.ui.CarInsuranceAddOrder;

public class CarInsuranceOrderAdapter extends BaseAdapter {

	public Context context;

	/**
	 * Row labels. The length of this array sets the row count, and its last two indices decide
	 * which positions become the date and quote rows.
	 */
	private String[] data;
	/**
	 * Row values, read at the same index as data for plate and quote rows. It must be at least as
	 * long as data, or those rows go out of bounds.
	 */
	private String[] insuranceInfo;
	private CarInsuranceOrderAdapterInterFace carInsuranceOrderAdapterInterFace;

	private final int TYPE_CARPLATE = 0;
	private final int TYPE_CARCONTENT = 1;
	private final int TYPE_TIME = 2;

	private final int TYPE_QUOTE = 3;
	/**
	 * Returned by getViewTypeCount. Every value getItemViewType returns must stay below it, or the
	 * list cannot recycle views by type.
	 */
	private int TYPE_COUNT = 4;

	public CarInsuranceOrderAdapter(Context context,
			CarInsuranceOrderAdapterInterFace carInsuranceOrderAdapterInterFace,
			String[] title, String[] content) {
		this.context = context;
		this.data = title;
		this.insuranceInfo = content;
		this.carInsuranceOrderAdapterInterFace = carInsuranceOrderAdapterInterFace;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Position 0 is a plate row, the second-to-last is the date row and the last is the quote row;
	 * everything else is a plate row. With five titles: 0 to 2 are plate rows, 3 is the date row
	 * and 4 is the quote row. With two titles: 0 is a plate row and 1 is the quote row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_CARPLATE;
		}
		if (position > data.length - 3) {
			if (position <= data.length - 2) {
				return TYPE_TIME;
			}
			if (position == data.length - 1) {
				return TYPE_QUOTE;
			}
		} else {
			return TYPE_CARPLATE;
		}
		return TYPE_CARPLATE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// The type is computed once and used both to choose the layout and to bind. A convertView
		// handed back by the list was created for this same type.
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();

			switch (type) {
			case TYPE_CARPLATE:
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_carinsuranceorder_title, null);
				holder.title = (TextView) view
						.findViewById(R.id.list_car_plate_title);
				holder.neirong = (TextView) view
						.findViewById(R.id.list_car_plate);
				break;
			case TYPE_CARCONTENT:
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_carinsuranceorder_content,
						null);
				holder.title = (TextView) view
						.findViewById(R.id.list_car_content_title);
				holder.neirong = (TextView) view
						.findViewById(R.id.list_car_content);
				holder.list_car_content_right = (ImageView) view
						.findViewById(R.id.list_car_content_right);
				holder.select = (LinearLayout) view
						.findViewById(R.id.list_car_content_li);
				break;
			case TYPE_TIME:
				// The date row reuses the plate layout and its view ids. Only the binding below
				// differs.
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_carinsuranceorder_title, null);
				holder.title = (TextView) view
						.findViewById(R.id.list_car_plate_title);
				holder.neirong = (TextView) view
						.findViewById(R.id.list_car_plate);
				break;
			case TYPE_QUOTE:
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_carinsuranceorder_quote, null);
				holder.title = (TextView) view
						.findViewById(R.id.list_quote_title);
				holder.neirong = (TextView) view
						.findViewById(R.id.list_quote_price);
				break;
			}

			// The tag keeps the looked-up views, so a recycled row skips findViewById.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		switch (type) {
		case TYPE_CARPLATE:
			holder.title.setText(data[position]);
			holder.neirong.setText(insuranceInfo[position]);
			break;
		case TYPE_CARCONTENT:
			holder.title.setText(data[position]);
			holder.neirong.setText(insuranceInfo[position]);
			// Row 1 keeps its array text. Any other row of this type replaces the array text with
			// a fixed insured-person label and a gray hint.
			if (position == 1) {
				holder.list_car_content_right.setVisibility(View.GONE);
			} else {
				holder.list_car_content_right.setVisibility(View.GONE);
				holder.title.setText("被保人");
				holder.neirong.setText("(需要购买时输入)");
				holder.neirong.setTextColor(Color.GRAY);
			}

			break;
		case TYPE_TIME:
			holder.title.setText(data[position]);
			// One is added to the stored month, so year Y, month 0 and day 5 display as "Y-1-5".
			holder.neirong.setText(CarInsuranceAddOrder.year + "-"
					+ (CarInsuranceAddOrder.month + 1) + "-"
					+ CarInsuranceAddOrder.day);

			break;
		case TYPE_QUOTE:
			holder.title.setText(data[position]);
			holder.neirong.setText(insuranceInfo[position]);
			break;
		}

		return view;
	}

	/**
	 * Which fields get set depends on the row type. The others stay null for that row.
	 */
	class ViewHolder {
		TextView title;
		TextView neirong;
		ImageView list_car_content_right;
		LinearLayout select;
		TextView say;
	}

	/**
	 * The host screen implements this and passes it in through the constructor.
	 */
	public interface CarInsuranceOrderAdapterInterFace {
		public void addOeder();

		public void showPopupWindows(int a);
	}
}
