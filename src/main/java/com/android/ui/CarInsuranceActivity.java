/*
 * Works out a car insurance quote and hands the chosen cover to an order screen. A worker thread
 * first fetches the insurer list and then the package list. Each result is stored in a shared
 * field and signalled to showviewHandler with message 0 and then 1. Message 1 triggers the first
 * item request, whose result comes back as message 2 and fills the list through
 * carInsuranceAdapter. Radio button changes fire new item requests. The popup lets the user pick
 * one level per item, and addOeder turns the chosen levels into a string passed to
 * CarInsuranceAddOrder. Worker threads only replace fields and post messages; all view changes
 * happen in the handler on the main thread.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarInsuranceAdapter;
import com.android.adapter.InsuranceScrollViewItemAdapter;
import com.android.common.util.Global;
import com.android.entity.LoadInsuranceInfoListEntity;
import com.android.entity.LoadInsuranceSetListEntity;
import com.android.entity.LoadInsurerListEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.TypeOfInsuranceIn;
import com.android.entity.TypeOfInsuranceInInfo;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CloseActivityClass;
import com.android.module.util.CommonDialog;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceActivity extends BaseActivity implements
		CarInsuranceAdapter.CarInsuranceAdapterInterFace,
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Shared by every background request in this screen: insurer list, package list, item list and
	 * the usage log.
	 */
	private CarCoolWebServiceUtil serviceUtil;
	private RadioGroup radiogroup_agent, radiogroup_package;
	private RadioButton radiogroup_agent1, radiogroup_agent2,
			radiogroup_agent3, radiogroup_agent4, radiogroup_package1,
			radiogroup_package2, radiogroup_package3, radiogroup_package4;
	/**
	 * Levels of the item whose popup is open; showPopupWindows points it at that item's own level
	 * list, so changes made through it change itemList.
	 */
	private List<TypeOfInsuranceInInfo> dangciList;
	private LayoutAnimationController controller;
	private Animation animation;
	/**
	 * Static so other classes can reach the adapter; it is replaced each time message 2 arrives,
	 * and stays null until the first item list has loaded.
	 */
	public static CarInsuranceAdapter carInsuranceAdapter;
	private InsuranceScrollViewItemAdapter maAdapter;
	/**
	 * Index into the insurer list used for the insurerId argument of every reload; it stays 0 in
	 * this class.
	 */
	private int InsuranceCompanyId = 0; // 保存保险公司
	/**
	 * Static id of the chosen package, sent with each item request; it starts at 2 and is
	 * overwritten by the package list's second entry once message 1 arrives.
	 */
	public static int SetId = 2; // 保存套餐
	private MyCarEntity nowSelectrCar = null;
	public String InsuranceMode;
	public String insurancCompany;
	private Button title_bt_left, title_bt_right;
	private TextView title_textView;
	String num;
	String buydata;
	String firstbuyinsurabce;
	double buyprice;
	int PECCANCY_info;
	int Iinsurancesettlement;
	private int CarId;
	GridView gridview;
	public static int two;
	public static int three;
	public static int four;
	public static int five;
	public static int six;
	public static int seven;
	public static int eight;
	public static int nine;
	public static int ten;
	public static int eleven;
	private List<MyCarEntity> mMyCarList;

	List<TypeOfInsuranceIn> itemList;

	private List<LoadInsuranceSetListEntity> LoadInsuranceSetListEntity;
	private List<LoadInsurerListEntity> LoadInsurerListEntity;// 保险公司列表entity
	List<LoadInsuranceInfoListEntity> LoadInsuranceInfoListEntity;
	public ListView listview;
	private String[] data = { "交强险(950)+车船税(300)", "商业险", "第三责任险", "车辆损失险",
			"司机座位责任险", "发动机特别损失险", "自燃损失险", "玻璃单独破碎险", "车身划痕损失险" };
	/**
	 * Indices of items the user had ticked before switching insurer; message 2 marks the same
	 * indices on the new list and then clears this list.
	 */
	public static List<Integer> rember;
	private String city;
	/**
	 * car_plan, log_name and log_taocan only feed the usage log written by itemSelect, which joins
	 * log_name and log_taocan with no separator.
	 */
	private String car_plan = "套餐1";
	private String log_name = "太平洋保险";
	private String log_taocan = "精华版";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialogs and popups below look up views in this layout, including
		// R.id.activity_insurance as the popup anchor.
		setContentView(R.layout.activity_insurance);
		CloseActivityClass.getInstance().addActivity(this);
		serviceUtil = new CarCoolWebServiceUtil();
		dangciList = new ArrayList<TypeOfInsuranceInInfo>();
		itemList = new ArrayList<TypeOfInsuranceIn>();
		LoadInsuranceInfoListEntity = new ArrayList<LoadInsuranceInfoListEntity>();
		LoadInsurerListEntity = new ArrayList<LoadInsurerListEntity>();
		LoadInsuranceSetListEntity = new ArrayList<LoadInsuranceSetListEntity>();
		radiogroup_agent1 = (RadioButton) findViewById(R.id.radiogroup_agent1);
		radiogroup_agent2 = (RadioButton) findViewById(R.id.radiogroup_agent2);
		radiogroup_agent3 = (RadioButton) findViewById(R.id.radiogroup_agent3);
		radiogroup_agent4 = (RadioButton) findViewById(R.id.radiogroup_agent4);
		radiogroup_package1 = (RadioButton) findViewById(R.id.radiogroup_package1);
		radiogroup_package2 = (RadioButton) findViewById(R.id.radiogroup_package2);
		radiogroup_package3 = (RadioButton) findViewById(R.id.radiogroup_package3);
		radiogroup_package4 = (RadioButton) findViewById(R.id.radiogroup_package4);
		title_bt_left = (Button) findViewById(R.id.title_bt_left);
		title_bt_left.setOnClickListener(this);
		title_bt_right = (Button) findViewById(R.id.title_bt_right);
		title_bt_right.setOnClickListener(this);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setOnClickListener(this);
		// rember must exist before any item list arrives, because message 2 loops over it
		// unconditionally.
		rember = new ArrayList<Integer>();
		// initMyCar sets title_textView, so the title views must be bound above before this call.
		initMyCar();
		// The loading dialog opened here is closed by showviewHandler after each message it
		// handles.
		GetInsuranceFirm();// 得到保险公司
		radiogroup_agent = (RadioGroup) findViewById(R.id.radiogroup_agent);
		radiogroup_agent.setOnCheckedChangeListener(this);
		radiogroup_package = (RadioGroup) findViewById(R.id.radiogroup_package);
		radiogroup_package.setOnCheckedChangeListener(this);
		listview = (ListView) findViewById(R.id.listview);
		// Logs the starting insurer and package pair, before the user changes either.
		itemSelect();
	}

	/**
	 * 得到各个保险公司 和套餐
	 */
	private void GetInsuranceFirm() {
		CommonDialog.showDialogLoading(this, "请稍候");
		// The set list loads after the insurer list, so message 1 (which reads the insurers) comes
		// after message 0.
		new Thread() {
			// The second request still runs if the first one throws. Message 1 is sent even when
			// the set list comes back null, and the handler checks for that.
			public void run() {
				try {
					LoadInsurerListEntity = serviceUtil.LoadInsurerList();
					if (LoadInsurerListEntity != null) {
						showviewHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					LoadInsuranceSetListEntity = serviceUtil
							.LoadInsuranceSetList();
					showviewHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void initMyCar() {
		Intent intent = getIntent();
		num = intent.getStringExtra("CarNumberIntent");// 车牌
		buydata = intent.getStringExtra("firstbuydata");// 上险日期
		firstbuyinsurabce = intent.getStringExtra("starting_insurance_data");// 投保日期
		PECCANCY_info = intent.getExtras().getInt("PECCANCY_info");// 交管是否违法
		CarId = intent.getExtras().getInt("carId");// 车ID
		// The newcarbuyprice extra must be present and numeric; Double.parseDouble throws on null
		// or non-numeric text, which would end onCreate.
		buyprice = Double.parseDouble(intent.getStringExtra("newcarbuyprice"));// 新车购买价
		Iinsurancesettlement = intent.getExtras().getInt("claim_situdation");// 理赔情况
		city = intent.getExtras().getString("city");
		if (num != null) {
			title_textView.setText(num);
		} else
			title_textView.setText("请选择爱车");
		CustomerUtil mcUtil = new CustomerUtil();
		mMyCarList = mcUtil.loadMyCars(getApplicationContext());
		// The first saved car is the default; a car picked later in MyCarSelectActivity replaces
		// it in onActivityResult.
		if (mMyCarList != null && mMyCarList.size() > 0) {
			nowSelectrCar = mMyCarList.get(0);
		}

	}

	// 显示控件
	private void showListview() {
		// 添加动画特效
		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		// A delay of 1 staggers each row by one full animation length, so the third row starts
		// fading in at 200 ms.
		controller = new LayoutAnimationController(animation, 1);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listview.setLayoutAnimation(controller);

		// Once the adapter is attached it is only told to refresh; onCheckedChanged detaches it
		// first with setAdapter(null), so after a switch the new adapter is attached here.
		if (listview.getAdapter() != null) {
			carInsuranceAdapter.notifyDataSetChanged();
		} else {
			listview.setAdapter(carInsuranceAdapter);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > 1) {
					if (position < data.length) {
					} else {
					}
				}
			}
		});
	}

	private Handler showviewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so it is the only place that touches views after a
			// background load; every branch ends by hiding the loading dialog.
			switch (msg.what) {
			case 0:
				int agent_size = LoadInsurerListEntity.size();
				// Buttons beyond the number of insurers are hidden, for example three insurers
				// hide only the fourth button; with a count outside 1 to 4 this switch changes no
				// button.
				switch (agent_size) {
				case 1:
					radiogroup_agent1.setText(LoadInsurerListEntity.get(0)
							.getCinsurername());
					radiogroup_agent2.setVisibility(View.GONE);
					radiogroup_agent3.setVisibility(View.GONE);
					radiogroup_agent4.setVisibility(View.GONE);
					break;
				case 2:
					radiogroup_agent1.setText(LoadInsurerListEntity.get(0)
							.getCinsurername());
					radiogroup_agent2.setText(LoadInsurerListEntity.get(1)
							.getCinsurername());
					radiogroup_agent3.setVisibility(View.GONE);
					radiogroup_agent4.setVisibility(View.GONE);
					break;
				case 3:
					radiogroup_agent1.setText(LoadInsurerListEntity.get(0)
							.getCinsurername());
					radiogroup_agent2.setText(LoadInsurerListEntity.get(1)
							.getCinsurername());
					radiogroup_agent3.setText(LoadInsurerListEntity.get(2)
							.getCinsurername());
					radiogroup_agent4.setVisibility(View.GONE);
					break;
				case 4:
					radiogroup_agent1.setText(LoadInsurerListEntity.get(0)
							.getCinsurername());
					radiogroup_agent2.setText(LoadInsurerListEntity.get(1)
							.getCinsurername());
					radiogroup_agent3.setText(LoadInsurerListEntity.get(2)
							.getCinsurername());
					radiogroup_agent4.setText(LoadInsurerListEntity.get(3)
							.getCinsurername());
					break;
				}
				// The first insurer is the default, matching the radio button set up as the first
				// one.
				insurancCompany = LoadInsurerListEntity.get(0)
						.getCinsurername();
				CarCompany = LoadInsurerListEntity.get(0).getIinsurerid();

				break;
			case 1:
				if (LoadInsuranceSetListEntity == null) {
					break;
				}
				// Same rule as for insurers: a button gets the matching package name or is hidden
				// when the list is shorter.
				setPackageButton(radiogroup_package1, 0);
				setPackageButton(radiogroup_package2, 1);
				setPackageButton(radiogroup_package3, 2);
				setPackageButton(radiogroup_package4, 3);
				if (LoadInsuranceSetListEntity.size() < 2) {
					break;
				}

				// The second package is the default, which matches TEMP's starting value of 2;
				// with fewer than two packages no item request is made.
				SetId = LoadInsuranceSetListEntity.get(1).getIsetId();
				InsuranceMode = LoadInsuranceSetListEntity.get(1).getCsetName();
				if (LoadInsurerListEntity == null
						|| LoadInsurerListEntity.isEmpty()) {
					break;
				}
				// Only reached once both lists are loaded, so message 2 always follows messages 0
				// and 1.
				getInsuranceInfo(LoadInsurerListEntity.get(0).getIinsurerid(),
						TEMP);

				break;
			case 2:

				// itemList here is the list that getInsuranceInfo just stored; a new adapter is
				// built around it rather than reusing the one tied to the old list.
				carInsuranceAdapter = new CarInsuranceAdapter(
						getApplicationContext(), CarInsuranceActivity.this,
						itemList);
				// Reapplies remembered ticks by index; for example rember [0, 3] ticks items 0 and
				// 3 of the new list, which assumes the new list is at least that long.
				for (int i = 0; i < rember.size(); i++) {
					itemList.get(rember.get(i)).setSelect(true);
				}
				rember.clear();
				showListview();
				break;
			}
			CommonDialog.hideProgressDialog();

		}
	};

	/**
	 * Index is the button's position, 0 to 3, in the package list.
	 */
	private void setPackageButton(RadioButton button, int index) {
		if (index < LoadInsuranceSetListEntity.size()) {
			button.setText(LoadInsuranceSetListEntity.get(index).getCsetName());
		} else {
			button.setVisibility(View.GONE);
		}
	}

	private void showItemExplain(int position) {
		Dialog dialog = new Dialog(CarInsuranceActivity.this,
				R.style.Dialog_Fullscreen_NoTitle);
		dialog.setCancelable(true);
		View v = LayoutInflater.from(CarInsuranceActivity.this).inflate(
				R.layout.carinsurance_explain_dialog, null);
		// The platform requires window features to be requested before content is set, so this
		// call must stay above setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView textView = (TextView) v.findViewById(R.id.textview);
		textView.setText(Html
				.fromHtml("险种说明险种说明险种说明险种说明险种说明险种说明"));
		dialog.setContentView(v);
		dialog.show();
	}

	@Override
	public void showPopupWindows(final int itemIndex) {
		View v = LayoutInflater.from(CarInsuranceActivity.this).inflate(
				R.layout.carinsurance_explain_popupwindow, null);
		// Full screen and focusable, so the popup takes input until its button dismisses it.
		final PopupWindow popupWindow = new PopupWindow(v,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		Button button = (Button) v.findViewById(R.id.button);
		TextView title = (TextView) v.findViewById(R.id.gridview_title);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the adapter flag and refreshes the main list so the row shows the level
				// picked in the grid.
				InsuranceScrollViewItemAdapter.IsOneOpen = false;
				carInsuranceAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});

		gridview = (GridView) v.findViewById(R.id.gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		dangciList = itemList.get(itemIndex).getListItem();
		maAdapter = new InsuranceScrollViewItemAdapter(this, dangciList);
		gridview.setAdapter(maAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen level becomes the only one with isdefault 1 for this item, and
				// addOeder reads that flag; IsOneOpen is true only while the grid redraws.
				InsuranceScrollViewItemAdapter.IsOneOpen = true;
				for (int i = 0; i < dangciList.size(); i++) {
					if (i != position) {
						itemList.get(itemIndex).getListItem().get(i)
								.setIsdefault(0);
					}
				}
				itemList.get(itemIndex).getListItem().get(position)
						.setIsdefault(1);
				maAdapter.setSeclection(position);
				maAdapter.notifyDataSetChanged();
				InsuranceScrollViewItemAdapter.IsOneOpen = false;
			}
		});
		title.setText(itemList.get(itemIndex).getName());
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.popupwindow);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.activity_insurance),
				Gravity.CENTER, 0, 0);
	}

	// 拼接所选险种并跳转到下单界面
	@Override
	public void addOeder(String dprice) {
		// Each chosen level adds "itemid,value,price|"; for example two levels give
		// "3,50,120|7,1,80|", which is trimmed to "3,50,120|7,1,80" below.
		String detailDataString = "";
		for (int i = 0; i < itemList.size(); i++) {
			for (int j = 0; j < itemList.get(i).getListItem().size(); j++) {
				// When SetId equals the number of packages, only items ticked in the list count;
				// for any other package every item's default level goes in.
				if (SetId == LoadInsuranceSetListEntity.size()) {
					if (itemList.get(i).getListItem().get(j).isIsdefault() == 1
							&& itemList.get(i).isSelect()) {
						detailDataString += String.valueOf(itemList.get(i)
								.getIitemid())
								+ ","
								+ itemList.get(i).getListItem().get(j)
										.getValue()
								+ ","
								+ itemList.get(i).getListItem().get(j)
										.getDprice() + "|";
					}
				} else {
					if (itemList.get(i).getListItem().get(j).isIsdefault() == 1) {
						detailDataString += String.valueOf(itemList.get(i)
								.getIitemid())
								+ ","
								+ itemList.get(i).getListItem().get(j)
										.getValue()
								+ ","
								+ itemList.get(i).getListItem().get(j)
										.getDprice() + "|";
					}
				}
			}
		}
		// 去除末尾"|"
		if (nowSelectrCar != null) {
			Intent intent = new Intent(CarInsuranceActivity.this,
					CarInsuranceAddOrder.class);
			intent.putExtra("car_plate", nowSelectrCar.getPlate());
			intent.putExtra("dprice", dprice);
			intent.putExtra("insurancCompany", insurancCompany);
			intent.putExtra("insurancMode", InsuranceMode);
			intent.putExtra("city", city);
			// Drops the final separator only when something was added, so an empty selection sends
			// an empty string.
			intent.putExtra("detailDataString", detailDataString.length() > 0
					? detailDataString.substring(0,
					detailDataString.length() - 1) : detailDataString);
			startActivity(intent);
		} else {
			Toast.makeText(CarInsuranceActivity.this, "还未选择车辆", 0).show();
		}
	}

	@Override
	public void init() {

	}

	public static int CarCompany;
	/**
	 * Value passed as temp to the item request: 1 to 4 for the package buttons, starting at 2. An
	 * insurer switch reuses whatever package value is current.
	 */
	private int TEMP = 2;

	/**
	 * 切换保险公司或套餐后重新加载险种
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ignores changes until the first item list is shown and both lists are non-empty; this
		// also covers checks made while buttons are being set up.
		if (carInsuranceAdapter == null || LoadInsurerListEntity == null
				|| LoadInsurerListEntity.isEmpty()
				|| LoadInsuranceSetListEntity == null
				|| LoadInsuranceSetListEntity.isEmpty()) {
			return;
		}
		// 判断，选择的是哪个单选按钮
		if (group.getId() == R.id.radiogroup_package) {
			showListview();
		}
		switch (checkedId) {
		case R.id.radiogroup_agent1:
			// Only the first two insurer buttons record the ticked items into rember before the
			// list is replaced.
			for (int i = 0; i < itemList.size(); i++) {
				if (itemList.get(i).isSelect()) {
					rember.add(i);
				}
			}
			car_plan = "套餐1";
			insurancCompany = radiogroup_agent1.getText().toString();
			// CarCompany, not the insurerId argument, is what the item request sends as the
			// insurer.
			CarCompany = LoadInsurerListEntity.get(0).getIinsurerid();
			listview.setAdapter(null);
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_name = insurancCompany;
			itemSelect();
			break;
		case R.id.radiogroup_agent2:
			for (int i = 0; i < itemList.size(); i++) {
				if (itemList.get(i).isSelect()) {
					rember.add(i);
				}
			}
			insurancCompany = radiogroup_agent2.getText().toString();
			car_plan = "套餐2";
			CarCompany = LoadInsurerListEntity.get(1).getIinsurerid();
			listview.setAdapter(null);
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);

			// The new item list arrives later on another thread, so this loop marks the list still
			// held; message 2 applies rember to the new list.
			for (int i = 0; i < rember.size(); i++) {
				itemList.get(rember.get(i)).setSelect(true);
			}
			carInsuranceAdapter.notifyDataSetChanged();
			log_name = insurancCompany;
			itemSelect();
			break;
		case R.id.radiogroup_agent3:
			insurancCompany = radiogroup_agent3.getText().toString();
			car_plan = "套餐3";
			CarCompany = LoadInsurerListEntity.get(2).getIinsurerid();
			listview.setAdapter(null);
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_name = insurancCompany;
			itemSelect();
			break;
		case R.id.radiogroup_agent4:
			insurancCompany = radiogroup_agent4.getText().toString();
			CarCompany = LoadInsurerListEntity.get(3).getIinsurerid();
			listview.setAdapter(null);
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_name = insurancCompany;
			itemSelect();
			break;
		case R.id.radiogroup_package1:
			InsuranceMode = radiogroup_package1.getText().toString();
			SetId = LoadInsuranceSetListEntity.get(0).getIsetId();
			listview.setAdapter(null);
			TEMP = 1;
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_taocan = InsuranceMode;
			itemSelect();
			break;
		case R.id.radiogroup_package2:
			SetId = LoadInsuranceSetListEntity.get(1).getIsetId();
			InsuranceMode = radiogroup_package2.getText().toString();
			TEMP = 2;
			listview.setAdapter(null);
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_taocan = InsuranceMode;
			itemSelect();
			break;
		case R.id.radiogroup_package3:
			InsuranceMode = radiogroup_package3.getText().toString();
			SetId = LoadInsuranceSetListEntity.get(2).getIsetId();
			listview.setAdapter(null);
			TEMP = 3;
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_taocan = InsuranceMode;
			itemSelect();
			break;
		case R.id.radiogroup_package4:
			InsuranceMode = radiogroup_package4.getText().toString();
			SetId = LoadInsuranceSetListEntity.get(3).getIsetId();
			listview.setAdapter(null);
			TEMP = 4;
			getInsuranceInfo(
					LoadInsurerListEntity.get(InsuranceCompanyId).getIinsurerid(),
					TEMP);
			carInsuranceAdapter.notifyDataSetChanged();
			log_taocan = InsuranceMode;
			itemSelect();
			break;
		}
		// Opened after the request starts; the handler closes it when message 2 arrives.
		CommonDialog.showDialogLoading(this, "请稍候");
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.title_bt_right:
			Intent intent = new Intent();
			intent.setClass(CarInsuranceActivity.this, MyCarSelectActivity.class);
			// The cast requires mMyCarList to be an ArrayList, and it fails with a
			// ClassCastException if it is not.
			intent.putParcelableArrayListExtra("list",
					(ArrayList<? extends Parcelable>) mMyCarList);
			intent.putExtra("selectcar", true);
			// Request code 99; onActivityResult matches on the result code rather than on this
			// value.
			startActivityForResult(intent, 99);// 车辆选择
			break;
		default:
			break;
		}

	}

	private void itemSelect() {
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread because AddCustomerLog is a web service call; a
					// failure is only printed and does not reach the user.
					String log_content = log_name + log_taocan;
					serviceUtil.AddCustomerLog(Global.loginUserId,
							OrderTypeEnum.BaoXian.getIndex(), "保险测算",
							log_content, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 99:// 99 表示选车界面返回了所选车辆
			// Expects the picker to return the car under the extra "car". The title then shows
			// that car's plate, and addOeder uses this car.
			nowSelectrCar = (MyCarEntity) data.getExtras().getParcelable("car");
			title_textView.setText(nowSelectrCar.getPlate());
			break;
		}
	}

	/**
	 * 调用webservice，获取所选保险公司和套餐的险种列表
	 */
	private void getInsuranceInfo(final int insurerId, final int temp) {
		new Thread() {
			public void run() {
				try {
					// The request reads CarCompany and SetId as they are when the thread runs,
					// together with the car details read in initMyCar. Replacing itemList here is
					// safe for the views only because they are rebuilt in message 2.
					itemList = serviceUtil.LoadInsurerInfo(CarCompany, SetId,
							CarId, buydata, firstbuyinsurabce, buyprice,
							PECCANCY_info, Iinsurancesettlement, temp);
					showviewHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
