/*
 * Lets the user pick a car colour from a fixed list and returns the chosen label to the caller
 * under the "color" extra with result code 100. The close icon finishes without setting a result,
 * so the caller sees no colour extra.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class MyCarColorSelect extends BaseActivity implements View.OnClickListener{
	private ImageView recharge_payway_close;
	private ListView car_color;
	MyAdater myAdater;
	/**
	 * Row order follows this array, and a tapped position indexes straight back into it to get the
	 * returned label.
	 */
	private  String[] data={"黑色","白色","红色","蓝色","银灰色","深灰色","黄色","绿色","香槟色","巧克力色","橙色","粉色","紫色","其他"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_color_select);
		recharge_payway_close = (ImageView) findViewById(R.id.recharge_payway_close);
		recharge_payway_close.setOnClickListener(this);
		car_color=(ListView) findViewById(R.id.car_color);
		myAdater=new MyAdater();
		car_color.setAdapter(myAdater);
		car_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// This intent is only handed to setResult, so the caller receives its "color"
				// extra in onActivityResult.
				Intent it=new Intent(MyCarColorSelect.this, MyCarAddActivity.class);
				
				it.putExtra("color", data[position]);
				
				// The custom code 100 is used instead of RESULT_OK, so the caller must test for
				// 100 to read the colour.
				setResult(100, it);
				finish();
			}

			
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.recharge_payway_close:
            this.finish();
            break;

        default:
            break;
        }

	
	}


	@Override
	public void init() {
		
	}


	@Override
	public void refresh(Object... param) {
		
	}
	class MyAdater extends BaseAdapter{

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			// This returns the position, not the colour string; callers read data[position]
			// directly.
			return position;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder=null;
			// Rows are inflated once and then reused through the ViewHolder tag, so only the text
			// changes on recycled views.
			if (convertView==null) {
				convertView=(LayoutInflater.from(MyCarColorSelect.this)).inflate(R.layout.list_car_colar, null);
				holder=new ViewHolder();
				holder.tv1=(TextView)convertView.findViewById(R.id.item_car_coloar);
				convertView.setTag(holder);
			}
			else {
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv1.setText(data[position]);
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
}
