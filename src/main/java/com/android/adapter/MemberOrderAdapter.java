/*
 * Binds a list of sale orders into list rows and turns each row's two action labels into
 * navigation. getView fills a recycled ViewHolder with status, amount, type name, reformatted
 * creation time, detail text and an icon loaded by Glide, then attaches click listeners to the two
 * action views. Both listeners pass the row's label text to checkCfun, which dispatches on that
 * text. Cancel and confirm go back to the hosting screen through AdapterStartThread, while
 * payment, evaluation, navigation, redemption, repeat wash and dialing start activities or the
 * dialer from the stored context. Payment routing is two-stage: checkCfun maps the order type to a
 * short key, and payOrder maps that key to a target activity and extra name.
 */
package com.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.ui.CarHelpOrder;
import com.android.ui.CarInsuranceOrderForInsurance;
import com.android.ui.CarParkDaohang;
import com.android.ui.CarParkPay;
import com.android.ui.CarParkPayOrder;
import com.android.ui.CarRepairMyOrder;
import com.android.ui.CarTireOrder;
import com.android.ui.CoolMallOrderInfo;
import com.android.ui.DrivingOrder;
import com.android.ui.MemberOrderEvaluationActivity;
import com.android.ui.WashCarOrder;
import com.android.ui.agency.AgencyOrderActivity;
import com.android.ui.currency.OrderDaodianActivity;
import com.android.ui.currency.OrderInfoForCouponNewActivity;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.ui.wash.FujinActivity;
import com.android.ui.wash.XicheDaodianActivity;
import com.android.ui.wash.XicheShangmenActivity;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SaleOrderInfoEntity> list;
	private Context context;
	/**
	 * Callback to the hosting screen for cancel and confirm; it is called without a null check, so
	 * it must be non-null whenever rows can show those labels.
	 */
	private AdapterStartThread  adapterStartThread;
	public MemberOrderAdapter(Context context,List<SaleOrderInfoEntity> list,AdapterStartThread  adapterStartThread) {
		inflater = LayoutInflater.from(context);
		this.list=list;
		this.context = context;
		this.adapterStartThread = adapterStartThread;
		// A null list is replaced by an empty one so getCount returns 0; a non-null list is kept
		// by reference, so the caller's later changes appear after notifyDataSetChanged.
		if(list==null){
			this.list = new ArrayList<SaleOrderInfoEntity>();
		}
	}

	public interface AdapterStartThread {
		/**
		 * The single-argument cancel forwards with a quxiaoType of 1, and the two-argument default
		 * does nothing, so an implementer overrides the two-argument form to react to the cancel
		 * calls made from checkCfun.
		 */
		public default void onClickCancelOeder(long id) { onClickCancelOeder(id, 1); }
		public default void onClickCancelOeder(long id, int quxiaoType) { }
		/**
		 * Receives the pay order id first and the order id second, matching the call in checkCfun.
		 */
		public void onClickOkOrder(long id,long orderId);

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
		// The row position doubles as the id; no order id is exposed through this method.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
		// stored as the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order1, null);
			holder = new ViewHolder();
			holder.dingdanzhuangtai = (TextView) convertView.findViewById(R.id.dingdanzhuangtai);
			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.zongji = (TextView) convertView.findViewById(R.id.zongji);
			holder.img = (ImageView) convertView.findViewById(R.id.listIcon);
			holder.goto_btn = (TextView) convertView.findViewById(R.id.goto_btn);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.zaixiyici = (TextView) convertView.findViewById(R.id.zaixiyici);
			// The holder is tagged before the last three lookups, which still works because the
			// same object is stored and then filled.
			convertView.setTag(holder);
			holder.reminder = (TextView) convertView.findViewById(R.id.reminder);
			holder.orderlist_ewai = (TextView) convertView.findViewById(R.id.orderlist_ewai);
			holder.zongji_0165 = (TextView) convertView.findViewById(R.id.zongji_0165);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty label hides the action view. getCfun0 and getCfun1 must not be null, since
		// equals is called on them directly.
		if (list.get(position).getCfun0().equals("")) {
			holder.goto_btn.setVisibility(View.GONE);

		} else {
			holder.goto_btn.setVisibility(View.VISIBLE);
			holder.goto_btn.setText(list.get(position).getCfun0());
		}
		
		
		if (list.get(position).getCfun1().equals("")) {
			holder.zaixiyici.setVisibility(View.GONE);

		} else {
			holder.zaixiyici.setVisibility(View.VISIBLE);
			holder.zaixiyici.setText(list.get(position).getCfun1());
		}
		
		

		holder.dingdanzhuangtai.setText(list.get(position).getStatusName());
		// Amount choice: a DaiBanCheWu order in status "待接单" shows getDfactsum, status "待付款" shows
		// getTotalsum, and every other status shows getPaysum. "已完成" and "已关闭" also turn the
		// status text grey (153,153,153). getStatusName must be non-null for these comparisons.
		if (list.get(position).getOrdertype() == OrderTypeEnum.DaiBanCheWu
				&& list.get(position).getStatusName().equals("待接单")) {
			holder.zongji_0165.setVisibility(View.VISIBLE);
			holder.zongji.setVisibility(View.VISIBLE);
			holder.zongji.setText("" + list.get(position).getDfactsum());
		} else if (list.get(position).getStatusName().equals("待付款")) {
			holder.zongji_0165.setVisibility(View.VISIBLE);
			holder.zongji.setVisibility(View.VISIBLE);
			holder.zongji.setText("" + list.get(position).getTotalsum());
		} else if (list.get(position).getStatusName().equals("已完成")) {
			holder.dingdanzhuangtai.setTextColor(Color.rgb(153, 153, 153));
			holder.zongji_0165.setVisibility(View.VISIBLE);
			holder.zongji.setVisibility(View.VISIBLE);
			holder.zongji.setText("" + list.get(position).getPaysum());
		} else {
			/*已关闭*/
			if (list.get(position).getStatusName().equals("已关闭")) {
				holder.dingdanzhuangtai.setTextColor(Color.rgb(153, 153, 153));
			}
			holder.zongji_0165.setVisibility(View.VISIBLE);
			holder.zongji.setVisibility(View.VISIBLE);
			holder.zongji.setText("" + list.get(position).getPaysum());
		}
		holder.title1.setText(list.get(position).getCordertypename());
		// Parses the creation time with the pattern yyyy-MM-dd HH:mm:ss and prints it with dots
		// and without seconds; if parsing throws ParseException, the raw string is shown
		// unchanged.
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			Date date = df.parse(list.get(position).getCreatedate());
			df = new SimpleDateFormat("yyyy.MM.dd HH:mm");//设置日期格式
			holder.time.setText(df.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
			holder.time.setText(list.get(position).getCreatedate());
		}

		holder.info.setText(list.get(position).getCprimarydetail());
		// Rows without a type image URL show the bundled order_default drawable instead.
		if (StringUtil.isEmpty(list.get(position).getCordertypeimgurl())) {
			Glide.with(context).load(R.drawable.order_default).into(holder.img);
		} else {

			Glide.with(context)
					.load(list.get(position).getCordertypeimgurl())
					.into(holder.img);


		}

		// Listeners are reassigned on every bind, so a recycled view acts on its current position
		// and not on the one it was created for.
		final int pos = position;
		holder.goto_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCfun(list.get(pos).getCfun0(),list.get(pos)); 
			}
		});
		holder.zaixiyici.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCfun(list.get(pos).getCfun1(),list.get(pos)); 
			}
		});
		
		return convertView;
	}

	/**
	 * Dispatches on the visible label text. The first six labels must match exactly, and the last
	 * three only need to contain their text. Order matters: a label containing both "催单" and "确认"
	 * dials support, and "待核销" is reached only when the label contains neither of them. A label
	 * that matches nothing does nothing.
	 */
	private void checkCfun(String cfun,SaleOrderInfoEntity entity){
		
		
		if (cfun.equals("取消订单")) {
			adapterStartThread.onClickCancelOeder(entity.getOrderid());
		}else if (cfun.equals("付款")) {

			// XiChe and DaoDianXiChe open WashCarOrder directly. Every other type goes through
			// payOrder with a short key, and any type not listed falls through to "qita".
			if (entity.getOrdertype() == OrderTypeEnum.Tingcheyuyue) {
				payOrder(entity.getOrderid(),"tingcheyuyue");
			}else if (entity.getOrdertype() == OrderTypeEnum.Tingche) {
				payOrder(entity.getOrderid(),"tingche");
			} else if (entity.getOrdertype() == OrderTypeEnum.XiChe) {
				WashCarOrder.actStart(context,entity.getOrderid());
			}else if (entity.getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
				WashCarOrder.actStart(context,entity.getOrderid());
			} else if (entity.getOrdertype() == OrderTypeEnum.DaiJia) {
				payOrder(entity.getOrderid(),"daijia");
			} else if (entity.getOrdertype() == OrderTypeEnum.WeiXiu) {
				payOrder(entity.getOrderid(),"weixiu");
			} else if (entity.getOrdertype() == OrderTypeEnum.LunTai) {
				payOrder(entity.getOrderid(),"luntai");
			} else if (entity.getOrdertype() == OrderTypeEnum.BaoXian) {
				payOrder(entity.getOrderid(),"baoxian");
			}  else if (entity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
				payOrder(entity.getOrderid(),"shangcheng");
			}  else if (entity.getOrdertype() == OrderTypeEnum.MeiRong) {
				payOrder(entity.getOrderid(),"meirong");
			}  else if (entity.getOrdertype() == OrderTypeEnum.DaoLuJiuYuan) {
				payOrder(entity.getOrderid(),"jiuyuan");
			} else if (entity.getOrdertype() == OrderTypeEnum.PenQi) {
				payOrder(entity.getOrderid(),"penqi");
			} else if (entity.getOrdertype() == OrderTypeEnum.DaiBanCheWu) {
				payOrder(entity.getOrderid(),"daiban");
			}else{
				payOrder(entity.getOrderid(),"qita");
			}

		} else if (cfun.equals("评价")) {
			// Sends the pay order id, the order id and the type's index to the evaluation screen.
			evaluationOrder(entity.getPayorderid(), entity.getOrderid(), entity.getOrdertype().getIndex());
		} else if (cfun.equals("导航")) {
			// Navigation is keyed by the agent id, not the order id.
			daohang(entity.getAgentid());
		} else if (cfun.equals("核销")) {
			hexiao(entity);
		} else if (cfun.equals("再洗一次")) {
			// XiChe repeats through XicheShangmenActivity with coordinates, agent, address and
			// order id. Any other type uses XicheDaodianActivity with coordinates and order id
			// only.
			if (entity.getOrdertype() == OrderTypeEnum.XiChe) {
				XicheShangmenActivity.actStart(context, entity.getPx(),
						entity.getPy(), entity.getAgentid(), null,
						entity.getAddress(), entity.getOrderid());
			} else {
				XicheDaodianActivity.actStart(context, entity.getPx(),
						entity.getPy(), null, entity.getOrderid());
			}
		} else if (cfun.contains("催单")) {
			callKefu(entity.getCservicephone());
		} else if (cfun.contains("确认")) {

			adapterStartThread.onClickOkOrder(entity.getPayorderid(), entity.getOrderid());

		} else if (cfun.contains("待核销")) {
			// Uses the global longitude and latitude, not the order's own px/py, together with the
			// type index.
			FujinActivity.actStart(context, Global.lon,
					Global.lat, entity.getOrdertype().getIndex());
		}
		
	}
	/**
	 * Maps an order type to a display label, with "其它" for any type not listed; Tingcheyuyue and
	 * Tingche share the same label.
	 */
	private String gettitle(OrderTypeEnum item) {
		String title = "";
		if (item == OrderTypeEnum.Tingcheyuyue) {
			title = "停车";
		}else if (item == OrderTypeEnum.Tingche) {
			title = "停车";
		} else if (item == OrderTypeEnum.XiChe) {
			title = "洗车";
		}else if (item == OrderTypeEnum.DaoDianXiChe) {
			title = "到店洗车";
		} 
		else if (item == OrderTypeEnum.DaiJia) {
			title = "代驾";
		} else if (item == OrderTypeEnum.WeiXiu) {
			title = "维修";
		} else if (item == OrderTypeEnum.LunTai) {
			title = "轮胎";
		} else if (item == OrderTypeEnum.BaoXian) {
			title = "保险";
		}  else if (item == OrderTypeEnum.GoodsOrder) {
			title = "商城";
		}  else if (item == OrderTypeEnum.MeiRong) {
			title = "保养";
		}  else if (item == OrderTypeEnum.DaoLuJiuYuan) {
			title = "道路救援";
		} else if (item == OrderTypeEnum.PenQi) {
			title = "喷漆";
		} else if (item == OrderTypeEnum.DaiBanCheWu) {
			title = "代办车务";
		}
		else {
			title = "其它";
		}
		return title;
	}

	/**
	 * DaoDianXiChe opens OrderDaodianActivity, and every other type opens the coupon detail screen
	 * with the order id under "orderId".
	 */
	private void hexiao(SaleOrderInfoEntity entity) {
		if (entity.getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
			OrderDaodianActivity.actStart(context, entity.getOrderid());
		} else {
			Intent intent = new Intent(context,OrderInfoForCouponNewActivity.class);
			intent.putExtra("orderId", entity.getOrderid());
			context.startActivity(intent);
		}
	}
	private void evaluationOrder(long id,long oid,int orderType){
		Intent intent = new Intent();
		intent.setClass(context, MemberOrderEvaluationActivity.class);
		intent.putExtra("payorderid", id);
		intent.putExtra("orderid", oid);
		intent.putExtra("type", orderType);
		context.startActivity(intent);
	}
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
	 */
	private void callKefu(String tel) {
		Intent call = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + tel));
		context.startActivity(call);
	}
	
	/**
	 * The agent id is sent as an int under the extra name "orderId".
	 */
	private void daohang(int agentid){
		Intent intent = new Intent(context, CarParkDaohang.class);
		intent.putExtra("orderId", agentid);
		context.startActivity(intent);
	}
	/**
	 * Extra names depend on the target. "id" is used for the daijia, weixiu, shangcheng, qita,
	 * daiban and jiuyuan keys, and "orderId" for the rest. The two parking keys send the id as a
	 * String, and all others send it as a long. For example, key "luntai" with id 42 opens
	 * CarTireOrder with the long extra orderId=42.
	 */
	private void payOrder(long id,String orderType) {
		Intent intent = new Intent();
		if(orderType.equals("daijia")){//代驾
			intent.setClass(context, DrivingOrder.class);
			intent.putExtra("id", id);
		}else if(orderType.equals("weixiu")){//维修
			intent.setClass(context, CarRepairMyOrder.class);
			intent.putExtra("id", id);
		}else if(orderType.equals("luntai")){//轮胎
			intent.setClass(context, CarTireOrder.class);
			intent.putExtra("orderId", id);
		}else if(orderType.equals("baoxian")){//保险
			intent.setClass(context, CarInsuranceOrderForInsurance.class);
			intent.putExtra("orderId", id);
		}else if(orderType.equals("shangcheng")){//商城
			intent.setClass(context, CoolMallOrderInfo.class);
			intent.putExtra("id", id);
		}else if(orderType.equals("qita")){//其它
			intent.setClass(context, CoolMallOrderInfo.class);
			intent.putExtra("id", id);
		}else if(orderType.equals("meirong")){//美容
			intent.setClass(context, OrderPayBeforeActivity.class);
			intent.putExtra("orderId", id);
		}else if(orderType.equals("daiban")){//代办
			intent.setClass(context, AgencyOrderActivity.class);
			intent.putExtra("id", id);
		}else if(orderType.equals("jiuyuan")){//救援
			intent.setClass(context, CarHelpOrder.class);
			intent.putExtra("id", id);
		}else if(orderType.equals("penqi")){//喷漆
			intent.setClass(context, OrderPayBeforeActivity.class);
			intent.putExtra("orderId", id);
		}else if(orderType.equals("tingcheyuyue")){//停车预约
			intent.setClass(context, CarParkPay.class);
			intent.putExtra("orderId", String.valueOf(id));
    	}else if(orderType.equals("tingche")){//停车
    		intent.setClass(context, CarParkPayOrder.class);
			intent.putExtra("orderId", String.valueOf(id));
    	}
		context.startActivity(intent);
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		TextView info;
		ImageView img;
		TextView goto_btn;
		TextView time;
		TextView zongji;
		TextView zaixiyici;
		TextView dingdanzhuangtai;
		TextView reminder;
		TextView orderlist_ewai;
		TextView title1;
		TextView zongji_0165;
	}

}
