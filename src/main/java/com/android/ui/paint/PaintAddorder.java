/*
 * Screen for creating a paint order. onCreate builds the web service helper and an empty car list,
 * wires the form rows through findView, then calls loadMyCar. loadMyCar fetches the logged-in
 * user's cars on a background thread and signals mHandler with LOADMYCAR, so the handler's work
 * runs on the main thread. onClick finishes on the back button, opens input for the phone or
 * remark row with type 1 or 2 and that row's current text, and calls addOrder for the add button.
 * setText writes a value back to the phone or remark TextView using the same type codes.
 */
package com.android.ui.paint;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class PaintAddorder extends BaseActivity implements View.OnClickListener{
	/**
	 * Created in onCreate and used from the loader thread to fetch the car list.
	 */
	private CarCoolWebServiceUtil mService;
	private TextView paintorder_mode;//车模式
	private TextView paintorder_plate;//车牌信息
	private TextView paintorder_address_tv;
	private TextView paintorder_phone;
	private TextView paintorder_beizhu;
	private ListView paintorder_list;
	private TextView paintorder_item;
	private TextView paintorder_coupon_name;
	private TextView paintorder_jifen_name;
	private Button add_paintorder_add;
	private ImageView paintorder_plate_img;
	private LinearLayout paintorder_address;
	private LinearLayout paintorder_phone_linear;
	private LinearLayout paintorder_beizhu_linear;
	private LinearLayout carpainting_coupon;
	private LinearLayout paintorder_jifen;
	private LinearLayout carpainting_mycar;
	private CheckBox carpainting_jifen_check;//是否使用积分
	private Button paintorder_back;
	private MyCarEntity myCar;
	/**
	 * Starts as an empty list in onCreate. loadMyCar replaces the reference with the service's
	 * result on a background thread.
	 */
	private List<MyCarEntity> mMyCarList;
	
	/**
	 * Being static, this value is shared by every instance of this screen and outlives a finished
	 * activity for as long as the process runs.
	 */
	public static int myCarId=0;//选择车辆的Id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint_addorder);
		mService = new CarCoolWebServiceUtil();
		mMyCarList = new ArrayList<MyCarEntity>();
		findView();
		// loadMyCar runs after mService and mMyCarList are set, because its thread reads both
		// fields.
		loadMyCar();
	}
	
	private void findView() {
		carpainting_mycar = (LinearLayout) findViewById(R.id.carpainting_mycar);
		carpainting_mycar.setOnClickListener(this);
		
		paintorder_plate_img = (ImageView) findViewById(R.id.paintorder_plate_img);
		paintorder_mode = (TextView) findViewById(R.id.paintorder_mode);
		paintorder_plate = (TextView) findViewById(R.id.paintorder_plate);
		paintorder_address = (LinearLayout) findViewById(R.id.paintorder_address);
		paintorder_address.setOnClickListener(this);
		paintorder_address_tv = (TextView) findViewById(R.id.paintorder_address_tv);
		paintorder_phone_linear = (LinearLayout) findViewById(R.id.paintorder_phone_linear);
		paintorder_phone_linear.setOnClickListener(this);
		paintorder_phone = (TextView) findViewById(R.id.paintorder_phone);
		paintorder_beizhu_linear = (LinearLayout) findViewById(R.id.paintorder_beizhu_linear);
		paintorder_beizhu_linear.setOnClickListener(this);
		paintorder_beizhu = (TextView) findViewById(R.id.paintorder_beizhu);
		paintorder_list = (ListView) findViewById(R.id.paintorder_list);
		paintorder_item = (TextView) findViewById(R.id.paintorder_item);
		carpainting_coupon = (LinearLayout) findViewById(R.id.carpainting_coupon);
		carpainting_coupon.setOnClickListener(this);
		paintorder_coupon_name = (TextView) findViewById(R.id.paintorder_coupon_name);
		paintorder_jifen = (LinearLayout) findViewById(R.id.paintorder_jifen);
		paintorder_jifen.setOnClickListener(this);
		paintorder_jifen_name = (TextView) findViewById(R.id.paintorder_jifen_name);
		carpainting_jifen_check = (CheckBox) findViewById(R.id.carpainting_jifen_check);
		add_paintorder_add=(Button) findViewById(R.id.add_paintorder_add);
		add_paintorder_add.setOnClickListener(this);
		paintorder_back = (Button) findViewById(R.id.paintorder_back);
		paintorder_back.setOnClickListener(this);
	}

	//用线程来加载数据
	private void loadMyCar(){
		new Thread(){
			public void run() {
				try {
					// The null check guards the clear, because the field holds whatever the
					// service last returned.
					if (mMyCarList != null) {
						mMyCarList.clear();
					}
					// The user id comes from HFUtils with this activity as context. The returned
					// list replaces the field, and only after that is LOADMYCAR sent.
					mMyCarList = mService.LoadMyCarList(HFUtils
							.getLoginUserId(PaintAddorder.this));//获取登录用户id
					mHandler.sendEmptyMessage(LOADMYCAR);
				} catch (Exception e) {
					// When the fetch fails, the handler gets no message. The list is emptied and
					// holds a single null entry in place of the cars.
					if (mMyCarList != null) {
						mMyCarList.clear();
					}
					mMyCarList.add(null);
					Log.e("result", "获取车辆列表错误:" + e.getMessage());
					e.printStackTrace();
				}
			}
		}.start();
	}
	

	
	/**
	 * Message code for a finished car-list load, matched against msg.what in the handler's switch.
	 */
	private final int LOADMYCAR = 2;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADMYCAR:
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.paintorder_back:
			finish();
			break;
		case R.id.paintorder_phone_linear:
			// An empty phone text is passed as the empty string and otherwise as the current text,
			// so the input starts from what the row shows. Type 1 stands for the phone row.
			if (paintorder_phone.getText().toString().isEmpty()) {
				inPut(1, "");
			} else {
				inPut(1, paintorder_phone.getText().toString());
			}
			break;
		case R.id.paintorder_beizhu_linear:
			// Same pattern as the phone row, with type 2 standing for the remark row.
			if (paintorder_beizhu.getText().toString().isEmpty()) {
				inPut(2, "");
			} else {
				inPut(2, paintorder_beizhu.getText().toString());
			}
			break;
		case R.id.add_paintorder_add:
			addOrder();
			
			break;

		
		default:
			break;
		}
		
	}

	/**
	 * Type 1 targets the phone TextView and type 2 the remark TextView, matching the codes onClick
	 * passes to inPut. Any other type changes nothing.
	 */
	private void setText(int type,String str){
		if(type == 1){
			paintorder_phone.setText(str);
		}else if(type == 2){
			paintorder_beizhu.setText(str);
		}
	
	}
	
	private void addOrder(){
	}
	
	private void inPut(int type,String title){
	}

}
