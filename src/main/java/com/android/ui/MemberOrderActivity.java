/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list and keeps rows current after
 * a payment is confirmed or an order is cancelled. Each load runs on a worker thread that calls
 * the web service and posts a numbered message to handler, and handler is where list results are
 * applied and views updated. The flags isRefresh and isLoad tell the handler whether a result came
 * from a pull-down, a load-more or a first load, and pageIndex picks the page. Confirm and cancel
 * results go out as a "refreshorder" broadcast that this activity's own receiver catches, fetching
 * that one order again and copying its status into the matching row.
 */
package com.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MemberOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfbaseapi.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.android.widght.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the adapter's callback, so the confirm and cancel actions of each row arrive in
 * onClickOkOrder and onClickCancelOeder.
 */
public class MemberOrderActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,MemberOrderAdapter.AdapterStartThread{

	private XListView wddd_xlistview;
	private TextView title;
	private Button back_bt;
	
	/**
	 * Shared with the adapter and the item click listener; it is changed on the main thread in
	 * handler and in the refresh and retry paths, each followed by notifyDataSetChanged when an
	 * adapter exists.
	 */
	private List<SaleOrderInfoEntity> orderList;
	private MemberOrderAdapter adapter;
	private CarCoolWebServiceUtil mService;
	/**
	 * True while a load-more request is in flight; it makes the handler append and report through
	 * the footer instead of rebuilding the adapter or showing the error view.
	 */
	private boolean isLoad = false;
	/**
	 * True while a pull-to-refresh request is in flight, so its result or failure stops the pull
	 * header.
	 */
	private boolean isRefresh = false;
	private RefreshOrderBroadcastReceiver refreshOrderBroadcastReceiver;
	private OrderTypeEnum orderTypeEnum;

	
	/**
	 * Together with pageIndex, decides in showData whether another page may exist.
	 */
	private int pageSize = 10;//每页显示数据大小
	private int pageIndex = 1;//当前数据页码
	int AgainId;
	/**
	 * 错误提示布局
	 */
	private LinearLayout error_view;
	private TextView error_msg;
	private ImageView error_img;
	/**
	 * Read by ToWashAgain for the address and coordinates of the order to repeat.
	 */
	SaleOrderInfoEntity orderInfoEntity;
	/**
	 * Registers the refresh receiver here so it pairs with the unregister in onDestroy, reads the
	 * optional "showback" and "ordertype" extras, and starts the first page load behind a loading
	 * dialog. Without an "ordertype" extra the list covers OrderTypeEnum.All.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.hfcarcool.R.layout.activity_member_wddd);
		refreshOrderBroadcastReceiver=new RefreshOrderBroadcastReceiver();
		IntentFilter intentFilter=new IntentFilter("refreshorder");
		registerReceiver(refreshOrderBroadcastReceiver, intentFilter);
		mService=new CarCoolWebServiceUtil();
		wddd_xlistview=(XListView)findViewById(com.android.hfcarcool.R.id.wddd_xlistview);
		wddd_xlistview.setPullRefreshEnable(true);
        wddd_xlistview.setPullLoadEnable(true);
        wddd_xlistview.setXListViewListener(this);
		
		title = (TextView)findViewById(com.android.hfcarcool.R.id.textView);
		title.setText(com.android.hfcarcool.R.string.personal_mydingdan);
		
		back_bt = (Button)findViewById(com.android.hfcarcool.R.id.title_bt_left);
		back_bt.setOnClickListener(this);
		
		if(getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("showback")==true){
			back_bt.setVisibility(View.VISIBLE);
		}else{
			back_bt.setVisibility(View.GONE);
		}
		
		orderTypeEnum=getIntent().getExtras()!=null ? (OrderTypeEnum) getIntent().getExtras().get("ordertype") : null;
		if(orderTypeEnum==null){
			orderTypeEnum=OrderTypeEnum.All;
		}
		
		orderList = new ArrayList<SaleOrderInfoEntity>();
		showDialogLoading("加载中...");
		new LoadDataThread().start();
		
	}
	
	/**
	 * If no login id is set, the locally stored user is loaded once; only if the id is still 0
	 * after that is the login screen opened.
	 */
	@Override
	protected void onResume(){
		if(HFUtils.getLoginUserId(this)==0){
			new UserUtil().loadLocalUserInfo(getApplicationContext());
		}
		if(HFUtils.getLoginUserId(this)==0){
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshOrderBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Fetches page pageIndex of size pageSize for the current user and order type, then reports
	 * through handler: 0 with the page, 1 when the service returns null, 2 when it throws. The
	 * fields are read inside run, so callers set pageIndex and the flags before calling start.
	 */
	class LoadDataThread extends Thread{
		
		@Override
		public void run() {
			try {
				List<SaleOrderInfoEntity> orders=mService.LoadMyOrderList(Global.loginUserId, 
						OrderStatusEnum.All,orderTypeEnum,pageSize, pageIndex);
				if(orders==null){
					handler.sendEmptyMessage(1);
				}else{
					// The page is handed to the main thread, which appends it to the list held in
					// the field then. A refresh or reload empties the list first, so the earlier
					// rows are dropped.
					handler.sendMessage(handler.obtainMessage(0, orders));
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
			super.run();
		}
	}
	
	/**
	 * Built with the no-argument constructor while the activity is created, so its messages run on
	 * the main thread, where views may be touched.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message hides the progress dialog first, which is why codes 6 and 7 open a new
			// one afterwards.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				orderList.addAll((List<SaleOrderInfoEntity>) msg.obj);
				showData();
				break;
			// For codes 1 and 2, a failed load-more rolls pageIndex back and only shows a toast,
			// keeping the rows already on screen; a first load or retry shows the full error view
			// instead.
			case 1:
				if(isRefresh){
					wddd_xlistview.stopRefresh();
					isRefresh = false;
				}
				if(isLoad){
					onLoadEnd(false);
					Toast.makeText(MemberOrderActivity.this, "暂无订单", Toast.LENGTH_LONG).show();
				}else{
					showErrorView(R.drawable.no_order, "暂无订单");
				}
				break;
			case 2:
				if(isRefresh){
					wddd_xlistview.stopRefresh();
					isRefresh = false;
				}
				if(isLoad){
					onLoadEnd(false);
					Toast.makeText(MemberOrderActivity.this, "网络异常", Toast.LENGTH_LONG).show();
				}else{
					showErrorView(R.drawable.network_error, "网络异常");
				}
				break;
				
			// A confirmed payment is announced with its order id, and the receiver below then
			// reloads just that order.
			case 3:
				Intent refreshOrder_refresh=new Intent();
				refreshOrder_refresh.setAction("refreshorder");
				refreshOrder_refresh.putExtra("orderid",Long.valueOf(msg.obj.toString()));
				sendBroadcast(refreshOrder_refresh);
				break;
				
			// After a cancel the same broadcast refreshes the row, and an empty value is stored
			// under the "AddressTo" key through ProfileUtil.
			case 4:
				ProfileUtil.updateValue(MemberOrderActivity.this, "AddressTo", "");
				Intent refreshOrder_CancelOrder=new Intent();
				refreshOrder_CancelOrder.setAction("refreshorder");
				refreshOrder_CancelOrder.putExtra("orderid",Long.valueOf(msg.obj.toString()));
				sendBroadcast(refreshOrder_CancelOrder);
				Toast.makeText(MemberOrderActivity.this, "取消成功",Toast.LENGTH_LONG).show();
				break;
				
			// Copies only the five status-related fields from the freshly fetched order into each
			// row with the same id, leaving the rest of the row unchanged.
			case 5:
				SaleOrderInfoEntity orderInfo=(SaleOrderInfoEntity) msg.obj;
				for(int i=0;i<orderList.size();i++){
					if(orderList.get(i).getOrderid()==orderInfo.getOrderid()){
						orderList.get(i).setOpstatus(orderInfo.getOpstatus());
						orderList.get(i).setStatusindex(orderInfo.getStatusindex());
						orderList.get(i).setStatus(orderInfo.getStatus());
						orderList.get(i).setStatusName(orderInfo.getStatusName());
						orderList.get(i).setIallowop(orderInfo.getIallowop());
					}
				}
				adapter.notifyDataSetChanged();
				break;
				
			case 6:
				showDialogLoading("加载中...");
				break;
				
			// Full reload from page 1, used when a broadcast carries no order id.
			case 7:
				pageSize=10;//每页显示数据大小
				pageIndex=1;//当前数据页码
				orderList.clear();
				if(adapter!=null) adapter.notifyDataSetChanged();
				showDialogLoading("加载中...");
				new LoadDataThread().start();
				break;
				
			//再次洗车
			case 111:
				ToWashAgain();
				break;	
				
			//订单状态错误	
			case 112:
				Toast.makeText(MemberOrderActivity.this, "订单状态错误", Toast.LENGTH_LONG).show();
				break;	
				
			case 401:
				Toast.makeText(MemberOrderActivity.this, "网络异常", Toast.LENGTH_LONG).show();
				break;
				
			//确认收款失败	
			case -3:
				showErrorView(R.drawable.network_error, "确认失败！");
				break;
				
			//取消订单失败	
			case -4:
				showErrorView(R.drawable.network_error, "取消失败！");
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * Shows the error image and text over the list; tapping it hides the view and loads again.
	 */
	private void showErrorView(int imgId, String msg){
		// Retrying from the error view restarts at the first page, and the retry thread fills
		// orderList again after it is emptied.
		pageIndex = 1;
		error_view=(LinearLayout) findViewById(com.android.hfcarcool.R.id.error_view);
		error_view.setVisibility(View.VISIBLE);
		error_img=(ImageView) findViewById(R.id.error_img);
		error_img.setImageResource(imgId);
		
		error_msg=(TextView)  findViewById(com.android.hfcarcool.R.id.error_msg);
		error_msg.setText(msg);
		
		error_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				error_view.setVisibility(View.GONE);
				showDialogLoading("加载中");
				orderList.clear();
				if(adapter!=null) adapter.notifyDataSetChanged();
				new LoadDataThread().start();
			}
		});
	}
	
	/**
	 * A failed load-more steps pageIndex back so the next pull asks for the same page: onLoadMore
	 * raises 2 to 3, a failure returns it to 2, and the next attempt requests 3 again.
	 */
	private void onLoadEnd(boolean isSuccess){
		wddd_xlistview.stopLoadMore();
		isLoad = false;
		if(!isSuccess){
			pageIndex--;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == com.android.hfcarcool.R.id.title_bt_left) {
			finishActivity();
		}
	}
	
	/**
	 * Closes with the push-right animation pair, the reverse of the push-left pair used when
	 * opening detail screens.
	 */
	private void finishActivity(){
		finish();
		overridePendingTransition(com.android.hfcarcool.R.anim.pager_push_right_in, com.android.hfcarcool.R.anim.pager_push_right_out);
	}
	
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void onRefresh() {
		// The list the adapter shows is emptied so rows from the old pages are not kept. No loading
		// dialog is shown, because the pull header shows progress instead.
		orderList.clear();
		if(adapter!=null) adapter.notifyDataSetChanged();
		pageIndex = 1;
		isRefresh = true;
		new LoadDataThread().start();
	}

	/**
	 * Keeps the rows already loaded; the handler appends the new page to them.
	 */
	@Override
	public void onLoadMore() {
		pageIndex++;
		isLoad = true;
		new LoadDataThread().start();
	}
	
	/**
	 * Runs on the main thread after each page that the service returns.
	 */
	private void showData(){
		
		// Load-more stays enabled only when the list is exactly full: with pageSize 10 and
		// pageIndex 2, 20 rows enable it and 17 rows disable it, since a short page means no more
		// data.
		if(orderList.size() != (pageSize*pageIndex)){
			wddd_xlistview.setPullLoadEnable(false);
		}else{
			wddd_xlistview.setPullLoadEnable(true);
		}
		
		// After a pull-to-refresh the existing adapter, if any, is notified. Because isLoad is false here,
		// a new adapter is also built over the fresh list.
		if(isRefresh){
			wddd_xlistview.stopRefresh();
			isRefresh = false;
			
			if(adapter!=null) adapter.notifyDataSetChanged();
		}
		
		// A load-more only notifies the existing adapter; any other load builds a new adapter over
		// orderList and sets the click listener again.
		if(isLoad){
			
			onLoadEnd(true);
			adapter.notifyDataSetChanged();
		}else{
			adapter = new MemberOrderAdapter(this, orderList,this);
			wddd_xlistview.setAdapter(adapter);
			
			wddd_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The click position is taken as one past the index in orderList. Insurance
					// and tire orders open their own detail screens with an "orderId" extra; every
					// other type opens the mall detail with an "id" extra.
					if(orderList.get(position-1).getOrdertype()==OrderTypeEnum.BaoXian){
						Intent intent = new Intent(MemberOrderActivity.this,CarInsuranceOrderForInsurance.class);
						intent.putExtra("orderId", orderList.get(position-1).getOrderid());
						startActivity(intent);
						overridePendingTransition(com.android.hfcarcool.R.anim.pager_push_left_in, com.android.hfcarcool.R.anim.pager_push_left_out);
					}else if(orderList.get(position-1).getOrdertype()==OrderTypeEnum.LunTai){
						Intent intent = new Intent(MemberOrderActivity.this,CarTireOrder.class);
						intent.putExtra("orderId", orderList.get(position-1).getOrderid());
						startActivity(intent);
						overridePendingTransition(com.android.hfcarcool.R.anim.pager_push_left_in, com.android.hfcarcool.R.anim.pager_push_left_out);
					}else{
						Intent intent = new Intent(MemberOrderActivity.this,CoolMallOrderInfo.class);
						intent.putExtra("id", orderList.get(position-1).getOrderid());
						startActivity(intent);
						overridePendingTransition(com.android.hfcarcool.R.anim.pager_push_left_in, com.android.hfcarcool.R.anim.pager_push_left_out);
					}
				}
			});
		}
	}
	
	/**
	 * Listens for "refreshorder". A missing or zero "orderid" extra reloads the whole list through
	 * code 7; otherwise the one order is fetched on a worker thread and merged through code 5,
	 * with 401 posted for a null result or an exception.
	 */
	public class RefreshOrderBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			final long orderId=intent.getLongExtra("orderid", 0);
			if(orderId==0){
				handler.sendEmptyMessage(7);
				return;
			}
			handler.sendEmptyMessage(6);
			new Thread(){
				public void run(){
					Message message=new Message();
					try {
						message.obj=mService.LoadMyOrderInfo(orderId);
						message.what=5;
						if(message.obj!=null){
							handler.sendMessage(message);
						}else{
							handler.sendEmptyMessage(401);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(401);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * An empty-string result from FinishPayOrder counts as success and posts code 3 with the order
	 * id; any other string posts -3, and an exception, including one from calling equals on a null
	 * result, posts 401.
	 */
	@Override
	public void onClickOkOrder(final long payorderid,final long orderid) {
		new Thread(){
			public void run(){
				Message message=new Message();
				try {
					
					message.obj=mService.FinishPayOrder(payorderid);
					message.what=3;
					if(message.obj.equals("")){
						message.obj = orderid;
						handler.sendMessage(message);
					}else{
						handler.sendEmptyMessage(-3);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Asks for confirmation first, and only the sure button calls DropOrder. The result is judged
	 * as in onClickOkOrder: an empty string posts 4 with the order id, another string posts -4,
	 * and an exception posts 401. The status argument is not used here.
	 */
	@Override
	public void onClickCancelOeder(final long orderid,int status) {
		new MaterialDialog(MemberOrderActivity.this, "确定取消订单？", "确定", "取消",
		new MaterialDialog.OnSureListener() {
	
	        @Override
	            public void click(MaterialDialog dialog) {
	        	dialog.dismiss();	
	                showDialogLoading("正在取消...");
	    			new Thread(){
	    				public void run(){
	    					Message message=new Message();
	    					try {
	    						message.obj=mService.DropOrder(orderid);
	    						message.what=4;
	    						if(message.obj.equals("")){
	    							message.obj = orderid;
	    							handler.sendMessage(message);
	    						}else{
	    							handler.sendEmptyMessage(-4);
	    						}
	    					} catch (Exception e) {
	    						handler.sendEmptyMessage(401);
	    						e.printStackTrace();
	    					}
	    				}
	    			}.start();
	           }
	    },new MaterialDialog.OnCloseListener() {
	
	        @Override
	            public void click(MaterialDialog dialog) {
	        	dialog.dismiss();	
	       }
	},R.style.MyDialogStyle).show();
	}
	
	/**
	 * 
	 * 洗车服务 再次洗车
	 * 
	 */
	protected void ToWashAgain() {
		// Removes a trailing location tag from the stored address by checking its last two
		// characters, cutting 3, 4 or 2 characters depending on the tag; for a 10-character
		// address ending in "路边", substring(0, 7) is kept. Other endings pass through unchanged,
		// and the address needs at least two characters or substring throws.
		String str=orderInfoEntity.getAddress();
		String Location=str;
		if(str.substring(str.length()-2, str.length()).equals("路边")){
			Location=orderInfoEntity.getAddress().substring(0, str.length()-3);
		}
		else if(str.substring(str.length()-2, str.length()).equals("车场")){
			Location=orderInfoEntity.getAddress().substring(0, str.length()-3);
		}else if(str.substring(str.length()-2, str.length()).equals("车库")){
			Location=orderInfoEntity.getAddress().substring(0, str.length()-4);
		}else if(str.substring(str.length()-2, str.length()).equals("区内")){
			Location=orderInfoEntity.getAddress().substring(0, str.length()-3);
		}
		else if(str.substring(str.length()-2, str.length()).equals("其他")){
			Location=orderInfoEntity.getAddress().substring(0, str.length()-2);
		}else if(str.substring(str.length()-2, str.length()).equals("选择")){
			Location=orderInfoEntity.getAddress().substring(0, str.length()-3);
		}
				
				
		// Opens the wash order screen prefilled with AgainId, the trimmed address and the px and
		// py coordinates.
		Intent intent=new Intent(MemberOrderActivity.this,WashCarLocationAddOrderActivity.class);
			 intent.putExtra("id",AgainId);
			 intent.putExtra("weizhi", Location);
			 intent.putExtra("px", orderInfoEntity.getPx());
			 intent.putExtra("py", orderInfoEntity.getPy());
			 startActivity(intent);
	}

}
