/*
 * Lets the user pick one main wash project and toggle add-on items, shows the running price, and
 * on confirm posts the lists through EventBus. onCreate reads the lists from the Intent, schedules
 * a one-shot timer that sends message 3 after 100 ms, then initData either sizes the layout from
 * the passed lists or starts a background load. The load thread overwrites the list fields and
 * reports back through mHandler with message 1, 2 or 4, so all view work happens on the main
 * thread. Clicks change the selection flags inside the shared entities, rebuild the adapters and
 * call calcSum.
 */
package com.android.ui.wash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WashOtherEntity;
import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.coupon.CardGifActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 附加项目
 *
 */
public class FujiaSelectActivity extends BaseActivity {
	//服务类
	private CarCoolWebServiceUtil mService;
	//组件
	private GridView wash_allitem_gridview;
	private ListView wash_allitem_listview;
	private TextView wash_allitem_tv;
	private Button wash_allitem_btn;
	private LinearLayout wash_allitem_linear,wash_allitem_bottom,wash_allitem_back;
	private ScrollView wash_allitem_sc;
	/**
	 * Pixel scroll target just below the main-project grid; only showShangmenItem sets it, so it
	 * stays 0 on the in-store path.
	 */
	private int scbottom;
	//数据类型:1 为上门，2为到店
	private int WASHTYPE = 0;
	/**
	 * Chooses between getDprice and getDprice1 everywhere a price is shown or added up.
	 */
	private boolean isDaytime;
	/**
	 * The three lists are assigned from the Intent or by the load thread and read by the handler.
	 * Selection is stored in the entities themselves: the ddefault flag for projects, and the
	 * bdefault string "TRUE"/"FALSE" for add-ons.
	 */
	private ArrayList<WashProjectlInfoEntity> washProjectsShangmen;
	private ArrayList<WashProjectlInfoEntity> washProjectsDaodian;
	private ArrayList<WashOtherEntity> zengzhiProjects;
	//滚动位置:0 滚动到顶部，1 滚动到底部
	private int showType = -1;
	/**
	 * Passed as the last argument to both service loads.
	 */
	private String pleate;
	private Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread, so it only posts message 3 and leaves the views to the
	 * handler.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 3;
			mHandler.sendMessage(message);
		}
	};
	/** 1:上门项目加载完成，2:到店项目加载完成，3:刷新显示，4:加载失败 */
	private Handler mHandler = new Handler(){
		// Created on the main thread with the field initializer, so messages are handled there.
		// Message 1 re-sizes the layout, or reloads if a list is still empty, then scrolls, binds
		// both adapters and totals. Message 2 goes through showDaodianItem, which binds the grid
		// itself and then sends message 3.
		public void handleMessage(Message msg) {
			if(msg.what == 1){//上门
				showShangmenItem();
				if(showType == 0){
					wash_allitem_sc.smoothScrollTo(0, 0);
				}else if(showType == 1){
					wash_allitem_sc.smoothScrollTo(0, scbottom);
				}
				showOtheritem();
				showMainItem();
				calcSum();
			}else if(msg.what == 2){//到店
				showDaodianItem();
			}else if(msg.what == 3){
				// For WASHTYPE 1 with lists passed in, this timer message is what binds the
				// adapters, because showShangmenItem from initData only sizes the views. For
				// WASHTYPE 2 it only scrolls and totals.
				if(showType == 0){
					wash_allitem_sc.smoothScrollTo(0, 0);
				}else if(showType == 1){
					wash_allitem_sc.smoothScrollTo(0, scbottom);
				}
				// Both lists may still be null here if the load has not finished; binding and
				// totaling are then left to message 1.
				if(WASHTYPE == 1){
					if(washProjectsShangmen == null || zengzhiProjects == null){
						return;
					}
					showOtheritem();
					showMainItem();
				}
				calcSum();
			}else if(msg.what == 4){
				Toast.makeText(FujiaSelectActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 页面跳转静态方法
	 */
	public static void actStart(Context context,boolean isDaytime,int showType,
								ArrayList<WashProjectlInfoEntity> washProjectsShangmen,
								ArrayList<WashProjectlInfoEntity> washProjectsDaodian,
								ArrayList<WashOtherEntity> zengzhiProjects,String pleate){
		// Always sets WASHTYPE to 1. The key "showtype" is lowercase and must match what onCreate
		// reads.
		Intent intent = new Intent(context,FujiaSelectActivity.class);
		intent.putExtra("WASHTYPE", 1);
		intent.putExtra("isDaytime", isDaytime);
		intent.putExtra("washProjectsShangmen", washProjectsShangmen);
		intent.putExtra("washProjectsDaodian", washProjectsDaodian);
		intent.putExtra("zengzhiProjects", zengzhiProjects);
		intent.putExtra("showtype", showType);
		intent.putExtra("pleate", pleate);
		context.startActivity(intent);
	}

	/**生命周期函数 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_allitem);
		mService = new CarCoolWebServiceUtil();
		// A missing WASHTYPE extra falls back to the on-site path (1).
		WASHTYPE = getIntent().getIntExtra("WASHTYPE", 1);
		isDaytime = getIntent().getBooleanExtra("isDaytime", false);
		showType = getIntent().getIntExtra("showtype",-1);
		pleate = getIntent().getStringExtra("pleate");
		// Each cast yields null when the extra is absent, which initData treats as "needs
		// loading".
		washProjectsShangmen = (ArrayList<WashProjectlInfoEntity>) getIntent().getSerializableExtra("washProjectsShangmen");
		washProjectsDaodian = (ArrayList<WashProjectlInfoEntity>) getIntent().getSerializableExtra("washProjectsDaodian");
		zengzhiProjects = (ArrayList<WashOtherEntity>)getIntent().getSerializableExtra("zengzhiProjects");
		// The task is queued before findView runs. Its message cannot be handled until onCreate
		// returns on the main thread, so the views are already assigned by then.
		timer.schedule(task,100);
		findView();
		initData();
	}
	/**初始化组件 */
	private void findView(){
		wash_allitem_gridview = (GridView) findViewById(R.id.wash_allitem_gridview);
		wash_allitem_listview = (ListView) findViewById(R.id.wash_allitem_listview);
		wash_allitem_tv = (TextView) findViewById(R.id.wash_allitem_tv);
		wash_allitem_btn = (Button) findViewById(R.id.wash_allitem_btn);
		wash_allitem_linear = (LinearLayout) findViewById(R.id.wash_allitem_linear);
		wash_allitem_bottom = (LinearLayout) findViewById(R.id.wash_allitem_bottom);
		wash_allitem_back = (LinearLayout) findViewById(R.id.wash_allitem_back);
		wash_allitem_sc = (ScrollView) findViewById(R.id.wash_allitem_sc);
		wash_allitem_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//选择按钮点击
		wash_allitem_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same list instances, so the receiver sees the flags as the user left
				// them. The leading "1" is passed as it stands.
				EventBus.getDefault().post(new FujiaEvent("1", washProjectsShangmen, washProjectsDaodian, zengzhiProjects));
				finish();
			}
		});
		//底部点击
		wash_allitem_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FujiaSelectActivity.this,CardGifActivity.class);
				startActivity(intent);
			}
		});
	}
	/**初始化数据 */
	private void initData(){
		// Loading happens only when the list for the current type is null or empty. Otherwise the
		// lists from the Intent are used unchanged.
		if(WASHTYPE == 1){//上门
			if(washProjectsShangmen == null || washProjectsShangmen.size() == 0){//上门项目为空
				loadWashItem(1);
			}else{//上门
				showShangmenItem();
			}
		}else if(WASHTYPE == 2){//到店
			if(washProjectsDaodian == null || washProjectsDaodian.size() == 0){//到店项目为空
				loadWashItem(2);
			}else{//到店
				showDaodianItem();
			}
		}
	}
	/** 加载项目数据
	 * @param WashItemType 项目类型：1上门，2到店
	 */
	private void loadWashItem(final int WashItemType){
		// Starts a new thread on every call and writes the fields from that thread; results reach
		// the UI only through the handler. Any exception from either service call becomes message
		// 4, a toast. Add-ons are fetched only when none were passed in, and only for type 1.
		new Thread(){
			public void run() {
				try{
					if(WashItemType == 1){//获取上门项目数据
						washProjectsShangmen = mService.LoadExpenseItem_Washing2(OrderTypeEnum.XiChe.getIndex(), HFUtils.getLoginUserId(FujiaSelectActivity.this),pleate);
						if(zengzhiProjects ==null || zengzhiProjects.size()==0){
							zengzhiProjects = mService.LoadMyExpenseAdditionItem2(OrderTypeEnum.XiChe.getIndex(), Global.loginUserId, pleate);
						}
						mHandler.sendEmptyMessage(1);
					}else if(WashItemType == 2){//获取到店项目数据
						washProjectsDaodian = mService.LoadExpenseItem_Washing2(OrderTypeEnum.DaoDianXiChe.getIndex(), HFUtils.getLoginUserId(FujiaSelectActivity.this),pleate);
						mHandler.sendEmptyMessage(2);
					}
				}catch(Exception e){
					mHandler.sendEmptyMessage(4);
				}
			};
		}.start();
	}
	/**显示上门洗车项目 */
	private void showShangmenItem(){
		wash_allitem_linear.setVisibility(View.VISIBLE);
		// Both lists must be non-empty to size the views; otherwise another load of type 1 starts.
		if(washProjectsShangmen != null && washProjectsShangmen.size() != 0 && zengzhiProjects != null && zengzhiProjects.size() != 0){
			//设置布局高度(适配)
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) wash_allitem_gridview.getLayoutParams();
			float density  = getApplicationContext().getResources().getDisplayMetrics().density;//屏幕密度（0.75 / 1.0 / 1.5）
			// Two-column grid: rows of 71dp rounded to pixels, 15dp gaps between rows, plus 44dp
			// extra. With density 2.0 and 5 items: 3 rows × 142 + 2 gaps × 30 + 88 = 574 px. With
			// 4 items: 2 × 142 + 1 × 30 + 88 = 402 px. Both branches use rows − 1 gaps.
			if(washProjectsShangmen.size()%2 == 1){//gridview的个数为单数
				params.height = (int) ((washProjectsShangmen.size()/2 + 1) * 
						(int) (71 * density + 0.5f) +
						(washProjectsShangmen.size()/2)* 15 * density +
						44 * density);
			}else{
				params.height = (int) (washProjectsShangmen.size()/2 * 
						(int) (71 * density + 0.5f) +
						((washProjectsShangmen.size()-1)/2)* 15 * density +
						44 * density);
			}
			// Adds 79dp to the grid height. For the 574 px example, 574 + 158 gives a scroll
			// target of 732.
			scbottom = (int) (params.height+79*density);
			wash_allitem_gridview.setLayoutParams(params);
			LinearLayout.LayoutParams paramsAdd = (android.widget.LinearLayout.LayoutParams) wash_allitem_listview.getLayoutParams();
			// One 71dp row per add-on, with a floor of 400 raw pixels that is not scaled by
			// density. For example, 2 add-ons at density 2.0 give 284 px, which is raised to 400.
			if(zengzhiProjects.size() * (int) (71 * density + 0.5f)<400){
				paramsAdd.height=400;
			}else{
				paramsAdd.height = zengzhiProjects.size() * (int) (71 * density + 0.5f);
			}
			wash_allitem_listview.setLayoutParams(paramsAdd);
		}else{
			loadWashItem(1);
		}
	}
	/**显示上门项目 */
	private void showMainItem(){
		// A tap selects exactly one project, recomputes the total, then scrolls past the grid to
		// the add-on area.
		wash_allitem_gridview.setAdapter(new WashMainItemAdapter(this,washProjectsShangmen));
		wash_allitem_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					changeGridview(1, position);
					calcSum();
					wash_allitem_sc.smoothScrollTo(0, scbottom);
			}
		});
	}
	/**显示上门增值服务项目 */
	private void showOtheritem(){
		wash_allitem_listview.setAdapter(new WashOtherItemAdapter(this,zengzhiProjects));
		wash_allitem_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flips the string flag in place; a value other than "TRUE" or "FALSE" is left
				// unchanged. The adapter rebuild and total then reflect the new value.
				if(zengzhiProjects.get(position).getBdefault().equals("TRUE")){
					zengzhiProjects.get(position).setBdefault("FALSE");
				}else if(zengzhiProjects.get(position).getBdefault().equals("FALSE")){
					zengzhiProjects.get(position).setBdefault("TRUE");;
				}
				changeGridview(3, position);
				calcSum();
			}
		});
	}
	/**显示到店洗车项目 */
	private void showDaodianItem(){
		// Hides the section that showShangmenItem makes visible; the in-store path shows only the
		// grid.
		wash_allitem_linear.setVisibility(View.GONE);
		if(washProjectsDaodian == null || washProjectsDaodian.size() == 0){//到店项目为空
			loadWashItem(2);
		}else{//有到店项目数据
			//设置布局高度(适配)
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) wash_allitem_gridview.getLayoutParams();
			float density  = getApplicationContext().getResources().getDisplayMetrics().density;//屏幕密度（0.75 / 1.0 / 1.5）
			// Same grid height formula as the on-site path, but no scroll target is stored.
			if(washProjectsDaodian.size()%2 == 1){//gridview的个数为单数
				params.height = (int) ((washProjectsDaodian.size()/2 + 1) * 
						(int) (71 * density + 0.5f) +
						(washProjectsDaodian.size()/2)* 15 * density +
						44 * density);
			}else{
				params.height = (int) (washProjectsDaodian.size()/2 * 
						(int) (71 * density + 0.5f) +
						((washProjectsDaodian.size()-1)/2)* 15 * density +
						44 * density);
			}
			wash_allitem_gridview.setLayoutParams(params);
			wash_allitem_gridview.setAdapter(new WashMainItemAdapter(this,washProjectsDaodian));
			wash_allitem_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					changeGridview(2, position);
					calcSum();
				}
			});
			// Queues the scroll and total so they run after the grid has its adapter.
			mHandler.sendEmptyMessage(3);
		}
	}
	/**点击选中项目 */
	private void changeGridview(int numdata,int checkindex){
		// numdata 1 and 2 make the selection single-choice: only the index tapped gets true, and
		// an index outside the list clears all flags. numdata 3 relies on the caller having
		// already toggled the flag and only rebuilds the list. A fresh adapter is set each time so
		// every cell redraws.
		if(numdata == 1){//上门主项目
			for(int i = 0 ; i < washProjectsShangmen.size() ; i++){
				if(i == checkindex){
					washProjectsShangmen.get(i).setDdefault(true);
				}else{
					washProjectsShangmen.get(i).setDdefault(false);
				}
			}
			wash_allitem_gridview.setAdapter(new WashMainItemAdapter(this,washProjectsShangmen));
		}else if(numdata == 2){//到店主项目
			for(int i = 0 ; i < washProjectsDaodian.size() ; i++){
				if(i == checkindex){
					washProjectsDaodian.get(i).setDdefault(true);
				}else{
					washProjectsDaodian.get(i).setDdefault(false);
				}
			}
			wash_allitem_gridview.setAdapter(new WashMainItemAdapter(this,washProjectsDaodian));
		}else if(numdata == 3){//上门增值项目
			wash_allitem_listview.setAdapter(new WashOtherItemAdapter(this,zengzhiProjects));
		}
	}
	/**计算总费用 */
	private void calcSum(){
		// Adds the day or night price of each flagged entry; more than one project counts if more
		// than one arrived flagged. Example: daytime, selected project priced 30 and one add-on
		// "TRUE" priced 10 gives 40.0. The in-store path ignores add-ons.
		double sum = 0;
		if(WASHTYPE == 1){//上门
			for(int i = 0 ; i < washProjectsShangmen.size() ; i++){
				if(washProjectsShangmen.get(i).getDdefault()){
					if(isDaytime){//走白天价格
						sum = sum + washProjectsShangmen.get(i).getDprice();
					}else{//走夜间价格
						sum = sum + washProjectsShangmen.get(i).getDprice1();
					}
				}
			}
			for(int i = 0 ; i<zengzhiProjects.size() ; i++){
				if(zengzhiProjects.get(i).getBdefault().equals("TRUE")){
					if(isDaytime){//走白天价格
						sum = sum + zengzhiProjects.get(i).getDprice();
					}else{//走夜间价格
						sum = sum + zengzhiProjects.get(i).getDprice1();
					}
				}
			}
		}else if(WASHTYPE == 2){//到店
			for(int i = 0 ; i < washProjectsDaodian.size() ; i++){
				if(washProjectsDaodian.get(i).getDdefault()){
					if(isDaytime){//走白天价格
						sum = sum + washProjectsDaodian.get(i).getDprice();
					}else{//走夜间价格
						sum = sum + washProjectsDaodian.get(i).getDprice1();
					}
				}
			}
		}
		// Concatenating a double gives Java's default form, so 40 shows as "40.0".
		wash_allitem_tv.setText(sum+"");
	}
	/** 洗车主项目适配器 */
	public class WashMainItemAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<WashProjectlInfoEntity> itemList;
		public WashMainItemAdapter(Context context,List<WashProjectlInfoEntity> list){
			this.inflater = LayoutInflater.from(context);
			this.itemList = list;
		}
		@Override
		public int getCount() {
			return itemList.size();
		}
		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			// A new row is inflated on every call and the recycled view is ignored. The background
			// reflects ddefault, and the price follows isDaytime.
			view = inflater.inflate(R.layout.item_wash_item, null);
			TextView tvName = (TextView) view.findViewById(R.id.item_wash_item_name);
			TextView tvPrice = (TextView) view.findViewById(R.id.item_wash_item_price);
			TextView tvMemo = (TextView) view.findViewById(R.id.item_wash_item_memo);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_wash_item_relayout);
			tvName.setText(itemList.get(position).getCexpName());
			if(isDaytime){//设置白天价格
				tvPrice.setText(itemList.get(position).getDprice()+"");
			}else{//设置夜间价格
				tvPrice.setText(itemList.get(position).getDprice1()+"");
			}
			tvMemo.setText(itemList.get(position).getCmemo());
			if(itemList.get(position).getDdefault()){
				layout.setBackgroundResource(R.drawable.background_wash_item_click);
			}else{
				layout.setBackgroundResource(R.drawable.background_wash_item_unclick);
			}
			return view;
		}
	}
	
	/**附加服务项目适配器 */
	public class WashOtherItemAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<WashOtherEntity> itemList;
		public WashOtherItemAdapter(Context context,List<WashOtherEntity> list){
			this.inflater = LayoutInflater.from(context);
			this.itemList = list;
		}
		@Override
		public int getCount() {
			return itemList.size();
		}
		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			view = inflater.inflate(R.layout.item_wash_exitem, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_wash_exitem_linear);
			TextView tvName = (TextView) view.findViewById(R.id.item_wash_exitem_name);
			TextView tvPrice = (TextView) view.findViewById(R.id.item_wash_exitem_price);
			TextView tvPricetv = (TextView) view.findViewById(R.id.item_wash_exitem_price_top);
			// Any value other than "TRUE", including "FALSE", is drawn as unchecked.
			if(itemList.get(position).getBdefault().equals("TRUE")){
				layout.setBackgroundResource(R.drawable.item_wash_exitem_check);
				tvName.setTextColor(Color.rgb(3,3,3));
				tvPricetv.setTextColor(Color.rgb(3,3,3));
				tvPrice.setTextColor(Color.rgb(3,3,3));
			}else{
				tvPricetv.setTextColor(Color.rgb(102,102,102));
				tvName.setTextColor(Color.rgb(102,102,102));
				tvPrice.setTextColor(Color.rgb(102,102,102));
				layout.setBackgroundResource(R.drawable.item_wash_exitem_uncheck);
			}
			tvName.setText(itemList.get(position).getCexpname());
			if(isDaytime){//设置白天价格
				tvPrice.setText(itemList.get(position).getDprice()+"");
			}else{//设置夜间价格
				tvPrice.setText(itemList.get(position).getDprice1()+"");
			}
			return view;
		}
	}

	/**
	 * Left empty; this screen does all of its setup in onCreate and initData.
	 */
	@Override
	public void init() { }
	@Override
	public void refresh(Object... param) { }
}
