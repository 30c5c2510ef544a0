/*
 * Shows a list of CarDinanceEntity orders in activity_member_wddd_item_view rows, each with plate,
 * status, car info, total and an action button. getView first hides the two buttons, then lets the
 * order's iallowop decide whether the action button appears, and whether it cancels or pays. The
 * button's click listener reads the same field at click time and either calls back the
 * AdapterStart or opens CoolMallOrderInfo with the order id. Address, title, original-price block
 * and end marker are hidden and the time cleared on every bind, so recycled rows look alike.
 */
package com.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.entity.CarDinanceEntity;
import com.android.hfcarcool.R;
import com.android.ui.CoolMallOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list adapter; the cancel button reports back to the caller through AdapterStart, and the
 * pay button opens the order's detail screen, where it is paid.
 */
public class CarFinanceOrderListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<CarDinanceEntity> list;
	private Context context;
	private DisplayImageOptions options;
	// 定义回调接口对象
	private AdapterStart adapterStart;
	
	public CarFinanceOrderListAdapter(Context context,List<CarDinanceEntity> list,	AdapterStart adapterStart){
		
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		this.adapterStart = adapterStart;

		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing; a
		// non-null list is kept by reference.
		if(list == null)
			this.list = new ArrayList<>();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
			
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_member_wddd_item_view, null);
			holder = new ViewHolder();

			holder.chepaihao=(TextView)convertView.findViewById(R.id.chepaihao);
			holder.dingdanzhuangtai=(TextView)convertView.findViewById(R.id.dingdanzhuangtai);
			// The title, info and time views are looked up with ids from the support library and
			// QMUI resource classes rather than the app's own R.
			holder.title = (TextView)convertView.findViewById(android.support.v4.R.id.title);
			holder.info = (TextView)convertView.findViewById(com.qmuiteam.qmui.R.id.info);
			holder.zongji = (TextView)convertView.findViewById(R.id.zongji);
			holder.img = (ImageView)convertView.findViewById(R.id.listIcon);
			holder.goto_btn = (Button)convertView.findViewById(R.id.goto_btn);
			holder.time = (TextView)convertView.findViewById(com.qmuiteam.qmui.R.id.time);
			holder.zaixiyici=(Button)convertView.findViewById(R.id.zaixiyici);
			holder.address = (TextView)convertView.findViewById(R.id.address);
			holder.orderlist_yuanjia=(RelativeLayout)convertView.findViewById(R.id.orderlist_yuanjia);
			holder.orderlist_end=(ImageView)convertView.findViewById(R.id.orderlist_end);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Both buttons are hidden before iallowop is checked; zaixiyici is never shown again in
		// this method, and goto_btn reappears only for values 1 and 2.
		if(holder != null && holder.goto_btn != null){
			holder.goto_btn.setVisibility(View.GONE);
			holder.zaixiyici.setVisibility(View.GONE);
		}
		// Only the status text is guarded here; the lines below read the entry directly, so
		// entries must be non-null. The status name 待接单 is shown as 待审核, and any other name is
		// shown as it stands.
		if(list.get(position) != null) {
			if (list.get(position).getCstatusname().equals("待接单")) {
				holder.dingdanzhuangtai.setText("待审核");
			} else {

				holder.dingdanzhuangtai.setText(list.get(position).getCstatusname());
			}
		}

		// Values 0 and 3 keep the button hidden, 1 labels it for cancelling and 2 for paying; any
		// other value leaves it hidden from the reset above.
		if(list.get(position).getIallowop()==0){
			holder.goto_btn.setVisibility(View.GONE);

		}else if(list.get(position).getIallowop()==1){
			holder.goto_btn.setText("取消订单");  				// 取消
			holder.goto_btn.setVisibility(View.VISIBLE);

		}else if(list.get(position).getIallowop()==2){
			holder.goto_btn.setText("支付订单");				// 去付款
			holder.goto_btn.setVisibility(View.VISIBLE);
		}else if(list.get(position).getIallowop()==3){
			holder.goto_btn.setVisibility(View.GONE);
		}
		String carname= "车牌号:"+list.get(position).getCcarplate();
		holder.address.setVisibility(View.GONE);
		holder.time.setText("");
		holder.chepaihao.setText(carname);
		// A total of exactly 0.0 shows 待定; any other total is prefixed with ￥, so 88.5 shows as
		// ￥88.5.
		if(list.get(position).getDtotalsum() == 0.0)
			holder.zongji.setText("待定");
		else
			holder.zongji.setText("￥"+list.get(position).getDtotalsum());
		

			// Every row gets the same default image.
			holder.img.setImageResource(R.drawable.order_default);

		holder.orderlist_yuanjia.setVisibility(View.GONE);
		
		
		
		// A new listener is set on every bind; it reads the list at click time. iallowop 1 passes
		// the order id with key 1 to cancel; iallowop 2 opens the order's detail screen to pay it.
		holder.goto_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(list.get(position).getIallowop()==1){

							adapterStart.onClickCancel(list.get(position).getIorderid(), 1);

					}else if(list.get(position).getIallowop()==2){
						Intent intent = new Intent(context, CoolMallOrderInfo.class);
						intent.putExtra("id", list.get(position).getIorderid());
						context.startActivity(intent);
					}

				}
			});
		  
			holder.info.setText(""+list.get(position).getCcarinfo());

			holder.title.setVisibility(View.GONE);
			holder.orderlist_end.setVisibility(View.GONE);
		  
		return convertView;
	}

	
	// 封装实例数据
	private class ViewHolder{

		TextView chepaihao,dingdanzhuangtai,info,title,zongji,zongjitext;
		TextView address,time;
		RelativeLayout orderlist_yuanjia;
		Button goto_btn,zaixiyici;
		ImageView img,orderlist_end;
		
	}



	// 定义回调接口，捆绑数据
	public interface AdapterStart {
		//取消，1是取消
		public void onClickCancel(long id, int key);

	}

}
