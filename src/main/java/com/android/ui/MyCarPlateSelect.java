/*
 * Picks the prefix of a number plate in two steps. A grid of region characters is shown first, and
 * tapping one stores it in plateSel, hides that grid and shows a second grid of the letters A to
 * Z. Tapping a letter returns "plate" and "plateArea" to the caller with result code 98. The
 * caller's current region arrives in the "plate" extra and is highlighted in the first grid.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class MyCarPlateSelect extends BaseActivity implements View.OnClickListener{
	private ImageView recharge_payway_close;
	private GridView car_plate_select,plate_area_list;
	MyAdater myAdater;
	MyAreaAdater myAreaAdaterAdater;
	/**
	 * plateSel starts as the caller's value and is replaced by the tapped region before the letter
	 * step uses it.
	 */
	private String plateSel,plateArea;
	/**
	 * Grid order follows this array, so a tapped position maps straight to its region string.
	 */
	private String[] plate = { "京","津","沪","辽","吉","黑","冀","鲁","豫","晋", "陕", "甘","闽","粤", "桂", "川", "云", "黔", "苏",
			  "浙","皖", "湘", "鄂", "赣", "琼", "青", "新", "宁","蒙","藏","渝","港","澳","台","使","其他"};
	private String[] plateAreaSel={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
			"R","S","T","U","V","W","X","Y","Z"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_plate_select);
		recharge_payway_close = (ImageView) findViewById(R.id.recharge_payway_close);
		recharge_payway_close.setOnClickListener(this);
		car_plate_select=(GridView) findViewById(R.id.car_plate_select);
		plate_area_list=(GridView) findViewById(R.id.plate_area_list);
		myAdater=new MyAdater();
	    // The starting intent must carry extras. If "plate" is missing, plateSel is null and no
	    // cell is highlighted, because equals(null) is false.
	    plateSel=getIntent().getExtras().getString("plate");
		car_plate_select.setAdapter(myAdater);
		car_plate_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// For example, tapping position 0 sets plateSel to the first array entry, and that
				// value is what the letter step returns.
				plateSel=plate[position];
				car_plate_select.setVisibility(View.GONE);
				showArea();
			}

			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.recharge_payway_close:
            this.finish();
            break;

        default:
            break;
        }

	
	}

	/**
	 * The letter grid gets its adapter and listener only here, after a region has been chosen.
	 */
	private void showArea(){
		plate_area_list.setVisibility(View.VISIBLE);
		myAreaAdaterAdater=new MyAreaAdater();
		plate_area_list.setAdapter(myAreaAdaterAdater);
		plate_area_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it=new Intent(MyCarPlateSelect.this, MyCarAddActivity.class);
				it.putExtra("plate", plateSel);
				// Position maps into plateAreaSel, so position 2 returns "C".
				it.putExtra("plateArea", plateAreaSel[position]);
				// The custom code 98 is used instead of RESULT_OK, so the caller must test for 98.
				setResult(98, it);
				finish();
				
			}

			
		});
	}
	class MyAdater extends BaseAdapter{

		@Override
		public int getCount() {
			return plate.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView==null) {
				convertView=(LayoutInflater.from(MyCarPlateSelect.this)).inflate(R.layout.list_car_plate, null);
				
				holder=new ViewHolder();
				holder.tv1=(TextView)convertView.findViewById(R.id.item_car_plate);
				convertView.setTag(holder);
			}
			else {
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv1.setText(plate[position]);
			// Only the cell whose text equals plateSel is given white text on a blue background.
			if (plate[position].equals(plateSel)) {
				holder.tv1.setTextColor(Color.WHITE);
				holder.tv1.setBackgroundColor(Color.rgb(0, 170, 239));
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private class ViewHolder{
			TextView tv1;
		}
		
	}
	class MyAreaAdater extends BaseAdapter{

		@Override
		public int getCount() {
			// Always 26, one cell per letter.
			return plateAreaSel.length;
		}

		@Override
		public Object getItem(int position) {
			// This returns the position, not the letter; the click handler reads
			// plateAreaSel[position] itself.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView==null) {
				convertView=(LayoutInflater.from(MyCarPlateSelect.this)).inflate(R.layout.list_car_plate, null);
				
				holder=new ViewHolder();
				holder.tv1=(TextView)convertView.findViewById(R.id.item_car_plate);
				convertView.setTag(holder);
			}
			else {
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv1.setText(plateAreaSel[position]);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private class ViewHolder{
			TextView tv1;
		}
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}
}
