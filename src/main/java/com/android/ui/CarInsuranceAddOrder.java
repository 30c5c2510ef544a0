/*
 * Confirms a car-insurance order. It shows summary rows built from the starting intent's extras
 * and lets the user attach an ID-card photo and a vehicle-licence photo from the camera or the
 * gallery. On confirm, the order is created on a background thread, then the two photos are
 * uploaded one after the other, and finally the order screen opens. The fields carry state between
 * steps: leixing chooses which photo slot a pick fills, TACK_PATH1 and TACK_PATH2 hold the chosen
 * images, and result holds the returned order id. Worker threads report back only through cHandler
 * message codes, and the handler does all the UI work.
 */
package com.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarInsuranceOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.ImageUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AddressEntity;
import com.android.entity.InsurancePersonEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CloseActivityClass;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.MaterialListDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as its own click listener, as the summary adapter's callback target, and as the listener
 * for the photo-source dialog through click().
 */
public class CarInsuranceAddOrder extends BaseActivity implements
		View.OnClickListener, CarInsuranceOrderAdapter.CarInsuranceOrderAdapterInterFace, MaterialListDialog.OnSureListener {
	private TextView tv_title;
	private Button bt_back;
	private TextView nameTv, phoneTv, addressTv;
	private Button confirmBtn;
	private LinearLayout address_linearlayout;
	private RelativeLayout insurance_address_select;
	private AddressEntity addressEntity;
	private List<AddressEntity> addressEntitys;
	private ListView listView;
	private CarInsuranceOrderAdapter carInsuranceOrderAdapter;
	/**
	 * Calendar fields are read in the GMT+8 zone, not the device's default zone.
	 */
	Time time = new Time("GMT+8");
	/**
	 * Static fields, filled once in findView. Month is zero-based, as Time reports it, so the
	 * order date adds one to it.
	 */
	public static int year, month, day;
	private ImageView insurance_img;
	private ImageView insurance_img1;
	/**
	 * Request codes for startActivityForResult. Two other requests in this class use the literal
	 * codes 99 and 102.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	public String TACK_PATH = "";// 选取图片的路径（URI形势）
	public String TACK_PATH1 = "";// 本地保存的全路径(身份证)
	public String TACK_PATH2 = "";// 本地保存的全路径（行驶证）
	/**
	 * Folder under external storage where camera shots are written. It is created on demand in
	 * click().
	 */
	public String TACK_FILE_NAME = "/carcoolapp/tackimg/";
	private Animation animation;
	private LayoutAnimationController controller;
	int recId;
	/**
	 * Stays 0 unless a car loaded in findView is marked selected.
	 */
	private int CarId;

	private CustomerUtil mDalHelper;
	List<MyCarEntity> mMyCarList;

	private MaterialListDialog listDialog;// 选择图片弹出框

	private InsurancePersonEntity insuranceEntity;
	// 车牌号
	String car_plate1;
	// 购买时间
	String car_buydate1;
	// 车主
	String car_insured1;
	// 车保费用
	String car_cost1;
	// 最后一个保险时间
	String car_last_date1;
	// 车险方案
	String car_plan1;
	/**
	 * Parallel to data: index i holds the value shown beside the label data[i].
	 */
	String[] insuranceInfo;
	private String detailDataStr;
	// 订单提交返回的订单号
	String result;
	private String city;

	private EditText remarkforinsurance;
	private String[] data = { "车牌号码", "车险方案", "购买时间", "车酷报价" };
	/**
	 * Photo slot for the next pick: 1 fills the ID-card slot, 2 fills the vehicle-licence slot.
	 * The onClick calls to selectImg set it first.
	 */
	private int leixing = 1;
	// 上传图片工具类
	private CarCoolWebServiceUtil service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinsurance_addorder);
		// Steps must run in this order. The views must exist before initData wires them, and
		// getInsuranceInfo must fill the car_* fields before initData builds the list adapter from
		// them.
		CloseActivityClass.getInstance().addActivity(this);
		findView();
		getInsuranceInfo();
		initData();
	}

	/**
	 * A Handler built without a Looper binds to the creating thread, so this one runs on the UI
	 * thread. The success chain is 101 (order created), then 9 (ID card uploaded), then 10
	 * (licence uploaded). Codes -9, -10, 102 and 402 end the chain with a toast after hiding the
	 * dialog.
	 */
	private Handler cHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideProgressDialog();
				Toast.makeText(CarInsuranceAddOrder.this, "收货地址读取失败，请手动选择",
						Toast.LENGTH_SHORT).show();
				break;
			case 9:
				CarInsuranceAddOrder.this.addPhoto1();
				break;
			case 10:
				hideProgressDialog();
				Toast.makeText(CarInsuranceAddOrder.this, "提交成功",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(CarInsuranceAddOrder.this,
						CarInsuranceOrderForInsurance.class);
				// result was stored by the submit thread before it sent 101, so it holds the order
				// id returned by the server.
				intent.putExtra("orderId", Long.valueOf(result));
				startActivity(intent);
				finish();
				break;

			case -9:
				hideProgressDialog();
				Toast.makeText(CarInsuranceAddOrder.this, "上传身份证失败！",
						Toast.LENGTH_SHORT).show();
				break;

			case -10:
				hideProgressDialog();
				Toast.makeText(CarInsuranceAddOrder.this, "上传行驶证失败！",
						Toast.LENGTH_SHORT).show();
				break;
			case 101:
				// With TACK_PATH empty, the order screen opens without any upload. Otherwise the
				// photo uploads start.
				if (TACK_PATH.equals("")) {
					Intent intent1 = new Intent(CarInsuranceAddOrder.this,
							CarInsuranceOrderForInsurance.class);
					intent1.putExtra("orderId", Long.valueOf(result));
					startActivity(intent1);
				} else {
					addPhoto();
				}
				break;
			case 102:
				hideProgressDialog();
				Toast.makeText(CarInsuranceAddOrder.this, "失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 402:
				hideProgressDialog();
				Toast.makeText(CarInsuranceAddOrder.this, "网络错误",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * First upload step. It sends the ID-card image from TACK_PATH1 under tag "CI1", as a large
	 * and a small encoding, with a generated server file name. On success it posts 9, which starts
	 * addPhoto1.
	 */
	private void addPhoto() {
		new Thread() {
			public void run() {
				try {
					CarInsuranceAddOrder.this.service.InsertOrderImage_WithImage(
							Long.valueOf(result),
							"CI1",
							GetimgFullFileName(result),
							"",
							GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH1),
									1),
									GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH1),
											2));
					// The second upload is started only from the handler after this one succeeds,
					// so the two uploads never run at the same time.
					CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(9);
				} catch (NumberFormatException e) {
					// A NumberFormatException reports failure through -9, and so does any other
					// exception below, so the chain ends with a toast.
					CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(-9);
					e.printStackTrace();
				} catch (Exception e) {
					CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(-9);
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Second upload step. It mirrors addPhoto, but with TACK_PATH2 and tag "CI2", and it posts 10
	 * on success or -10 on any failure.
	 */
	private void addPhoto1() {
		new Thread() {
			public void run() {
				try {
					CarInsuranceAddOrder.this.service.InsertOrderImage_WithImage(
							Long.valueOf(result),
							"CI2",
							GetimgFullFileName(result),
							"",
							GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH2),
									1),
									GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH2),
											2));
					// Message 10 is the end of the success chain: the handler shows the success
					// toast, opens the order screen and closes this one.
					CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(10);
				} catch (NumberFormatException e) {
					CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(-10);
					e.printStackTrace();
				} catch (Exception e) {
					CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(-10);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Type 1 decodes through ImageUtil.getBigPicture and type 2 through ImageUtil.getSmallPicture.
	 * Any other type leaves the bitmap null before it is encoded.
	 */
	private String GetImgBitMapStr(String imgPath, int type) {
		Bitmap btp = null;
		switch (type) {
		case 1:
			// 大图
			btp = ImageUtil.getBigPicture(imgPath);
			break;
		case 2:
			// 小图
			btp = ImageUtil.getSmallPicture(imgPath);
			break;
		default:
			break;
		}
		String bitmapToString = ImageUtil.bitmapToString(btp);
		// The bitmap is recycled only after bitmapToString has produced the string, so the
		// returned text is already complete when the pixel memory is freed.
		if (null != btp)
			btp.recycle();

		return bitmapToString;
	}

	// 上传生成的文件全路径
	private String GetimgFullFileName(String orderId) {

		// 图片名称 时间
		String str = "";

		// The result has the form "yyyyMMdd/" + orderId + current millis + five random characters
		// + ".png". For example, order id "57" gives "<today>/57<millis>a9k2z.png", so two uploads
		// within the same millisecond still get distinct names.
		long time = System.currentTimeMillis();
		String imageName = String.valueOf(time);
		imageName = imageName + CarInsuranceAddOrder.getRandomString(5);

		// 图片路径 当前日期
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
		Date dt = new Date();
		str = ft.format(dt) + "/";

		imageName = orderId + imageName + ".png";

		imageName = str + imageName;
		return imageName;

	}

	/**
	 * Each character is drawn on its own: nextInt(36) picks an index from 0 to 35 into the
	 * 36-character base. A length of 0 or less returns an empty string.
	 */
	public static String getRandomString(int length) { // length表示生成字符串的长度
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";

		Random random = new Random();

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < length; i++) {

			int number = random.nextInt(base.length());

			sb.append(base.charAt(number));

		}

		return sb.toString();

	}

	private void initData() {
		tv_title.setText("确认订单");
		bt_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		address_linearlayout.setOnClickListener(this);
		insurance_address_select.setOnClickListener(this);
		// The address row is also hidden in findView, and here it is made unclickable, so the
		// address picker under request 99 cannot be opened from this screen as laid out.
		insurance_address_select.setClickable(false);
		showListView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 1:
					showItemExplain(1);
					break;
				case 2:
					showItemExplain(2);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 获取保险信息
	 */
	private void getInsuranceInfo() {
		// getExtras() must not be null here: the starting intent has to carry a bundle, or these
		// reads throw.
		detailDataStr = getIntent().getExtras().getString("detailDataString");
		// 接受传过来的车牌
		if (null == getIntent().getExtras().getString("car_plate")) {
			car_plate1 = "";
		} else {
			car_plate1 = getIntent().getExtras().getString("car_plate");
		}
		// 车险方案
		if (null == getIntent().getExtras().getString("insurancMode")) {
			car_plan1 = "未选中套餐";
		} else {
			// The plan text is the company extra followed by the mode extra. When the mode is
			// missing, a placeholder string is used instead.
			car_plan1 = getIntent().getExtras().getString("insurancCompany")
					+ getIntent().getExtras().getString("insurancMode");
		}
		// Nothing earlier in onCreate sets car_buydate1, so it becomes an empty string here.
		if (null == car_buydate1) {
			car_buydate1 = "";
		}
		if (null == getIntent().getExtras().getString("dprice")) {
			car_cost1 = "参数不正确，无法提供数据";
		} else {
			// The price row prefixes the raw "dprice" extra with the yen/yuan sign. When
			// submitting, the same extra is parsed again as a double.
			car_cost1 = "\u00a5"
					+ getIntent().getExtras().getString("dprice");
		}
		city = getIntent().getExtras().getString("city");
		insuranceInfo = new String[] { car_plate1, car_plan1, car_buydate1,
				car_cost1 };
	}

	/**
	 * 获取组建
	 */
	private void findView() {
		/**
		 * 获取日期年月日
		 */
		time.setToNow();
		// Captured once at creation, so the submitted date is the day the screen opened, not the
		// day of submission.
		year = time.year;
		month = time.month;
		day = time.monthDay;

		mMyCarList = new ArrayList<MyCarEntity>();
		mDalHelper = new CustomerUtil();
		mMyCarList = mDalHelper.loadMyCars(getApplicationContext());
		// The loop does not stop at the first match, so if several cars are marked selected, the
		// last one's index wins.
		if (null != mMyCarList && mMyCarList.size() > 0) {
			for (int i = 0; i < mMyCarList.size(); i++) {
				MyCarEntity mMyCar = mMyCarList.get(i);
				if (mMyCar.isSelected()) {
					CarId = mMyCar.getIndex();
				}
			}
		}
		service = new CarCoolWebServiceUtil();

		remarkforinsurance = (EditText) findViewById(R.id.remarkforinsurance);
		insurance_address_select = (RelativeLayout) findViewById(R.id.insurance_address_select);
		tv_title = (TextView) findViewById(R.id.textView);
		nameTv = (TextView) findViewById(R.id.insurance_username);
		phoneTv = (TextView) findViewById(R.id.insurance_userphone);
		addressTv = (TextView) findViewById(R.id.insurance_address);
		bt_back = (Button) findViewById(R.id.title_bt_left);
		confirmBtn = (Button) findViewById(R.id.insurance_confirm);
		address_linearlayout = (LinearLayout) findViewById(R.id.insurance_address_linearlayout);
		listView = (ListView) findViewById(R.id.insurance_listview);
		insurance_img = (ImageView) findViewById(R.id.insurance_img);
		insurance_img1 = (ImageView) findViewById(R.id.insurance_img1);
		insurance_img.setOnClickListener(this);
		insurance_img1.setOnClickListener(this);
		insurance_address_select.setVisibility(View.GONE);
	}

	/**
	 * The summary array is rebuilt on each call, so that values changed later (request 102) reach
	 * a fresh adapter.
	 */
	private void showListView() {
		insuranceInfo = new String[] { car_plate1, car_plan1, car_buydate1,
				car_cost1 };
		carInsuranceOrderAdapter = new CarInsuranceOrderAdapter(
				getApplicationContext(), this, data, insuranceInfo);
		animation = new AlphaAnimation(0, 1);
		animation.setDuration(100);
		// A delay of 1 means each row starts fading in one full duration (100 ms) after the
		// previous row, so row 3 starts at 300 ms.
		controller = new LayoutAnimationController(animation, 1);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(controller);
		listView.setAdapter(carInsuranceOrderAdapter);
	}

	/*
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.title_bt_left:
			finish();
			break;

		case R.id.insurance_img:
			// 身份证
			leixing = 1;
			selectImg("身份证");
			break;

		case R.id.insurance_img1:
			// 行驶证
			leixing = 2;
			selectImg("行驶证");
			break;
		case R.id.insurance_address_select:
			// 选择地址
			intent = new Intent(this, AddressManagement.class);
			intent.putExtra("isselect", true);
			startActivityForResult(intent, 99);

			break;
		case R.id.insurance_confirm:
			// 提交订单
			if (TACK_PATH1.equals("")) {
				Toast.makeText(CarInsuranceAddOrder.this, "请添加身份证照片",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TACK_PATH2.equals("")) {
				Toast.makeText(CarInsuranceAddOrder.this, "请添加行驶证照片",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The loading dialog stays up until the handler receives a final message from the
			// submit/upload chain.
			CarInsuranceAddOrder.this.showDialogLoading("加载中");
			new Thread() {
				public void run() {
					try {

						// The submit call reads the static CarCompany and SetId fields from
						// CarInsuranceActivity and the logged-in user id from Global. The date
						// string is built as "%d%02d%02d" from the static fields with month+1, so
						// month index 0 and day 7 give ...0107.
						CarInsuranceAddOrder.this.result = CarInsuranceAddOrder.this.service.AddOrder_Insurance(
								Global.loginUserId, CarInsuranceActivity.CarCompany,
								CarInsuranceActivity.SetId,
								CarInsuranceAddOrder.this.CarId, -1, -1,
								CarInsuranceAddOrder.this.city,
								Double.parseDouble(CarInsuranceAddOrder.this.getIntent()
										.getExtras().getString("dprice")),
										CarInsuranceAddOrder.this.car_plan1,
										CarInsuranceAddOrder.this.detailDataStr,
										String.format(Locale.US, "%d%02d%02d", year, month + 1, day),
										CarInsuranceAddOrder.this.remarkforinsurance.getText()
										.toString(), "Android.versionCode:"
										+ 89, Global.DeviceId);

						// A numeric result is treated as the new order id and starts the upload
						// chain (101). Any other text posts 102. Any thrown exception posts 402,
						// including a missing or non-numeric "dprice".
						if (TypeConvert.isNumeric(CarInsuranceAddOrder.this.result)) {
							CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(101);
						} else {
							CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(102);
						}

					} catch (Exception e) {
						CarInsuranceAddOrder.this.cHandler.sendEmptyMessage(402);
						e.printStackTrace();
					}
				}
			}.start();
		default:
			break;
		}
	}

	/**
	 * 显示地址项
	 */
	private void showAddress() {
		// Requires addressEntity to be set. It is called only after request 99 returns an address.
		nameTv.setText("收货人：" + addressEntity.getPerson());
		phoneTv.setText("联系方式：" + addressEntity.getPhone());
		addressTv.setText("收货地址：" + addressEntity.getProvince()
				+ addressEntity.getCity() + addressEntity.getDistrict()
				+ addressEntity.getAddress());
	}

	/*
	 * 屏幕发生旋转变化时调用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("UserInfoActivity", "onConfigurationChanged");
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("UserInfoActivity", "横屏");
			// A landscape change is logged, and the orientation field of the incoming
			// configuration is rewritten to portrait before the superclass receives it.
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
			newConfig.setTo(newConfig);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("UserInfoActivity", "竖屏");
		}
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String strIamgePath = "";
		switch (requestCode) {
		case SELECT_PIC_BY_TACK_PHOTO:// 从相机里拿到照片的情况
			if (resultCode == RESULT_OK) {
				// 获取选取的本地文件全名=Environment.getExternalStorageDirectory().getAbsolutePath()+"/carcoolapp/tackimg/"+strFullFileName
				strIamgePath = "file:///" + TACK_PATH;
				TACK_PATH = strIamgePath;
				if (leixing == 1) {
					TACK_PATH1 = strIamgePath;
					showImg(strIamgePath, insurance_img);
				} else if (leixing == 2) {
					TACK_PATH2 = strIamgePath;
					showImg(strIamgePath, insurance_img1);
				}

			} else {
				System.out.println("");
			}
			break;

		case SELECT_PIC_BY_PICK_PHOTO:// 本地相册拿到图片的情况
			if (data != null && resultCode == RESULT_OK) {
				// 获取选取的本地文件全名
				strIamgePath = data.getDataString();
				if (leixing == 1) {
					showImg(strIamgePath, insurance_img);
				} else if (leixing == 2) {
					showImg(strIamgePath, insurance_img1);
				}
				TACK_PATH = strIamgePath;
				if (strIamgePath.contains("content")) {
					String path = ImageUtil.uri2Path(this, data.getData());

					if (leixing == 1) {
						TACK_PATH1 = "file:///" + path;
					} else if (leixing == 2) {
						TACK_PATH2 = "file:///" + path;
					}

				} else {

					if (leixing == 1) {
						TACK_PATH1 = strIamgePath;
					} else if (leixing == 2) {
						TACK_PATH2 = strIamgePath;
					}
				}
			}
			System.out.println("---");
			break;

		case 99:
			if (null != data) {
				addressEntity = (AddressEntity) data
						.getSerializableExtra("addressid");
				showAddress();
			}
			break;
		case 102:
			if (null != data) {
				// The insured-person entity arrives under the "recId" extra. Its person name goes
				// into car_insured1 and the list is rebuilt.
				insuranceEntity = (InsurancePersonEntity) data
						.getSerializableExtra("recId");
				car_insured1 = insuranceEntity.getPerson();
				showListView();
			}
			break;
		default:

			break;
		}

		// 返回之后直接关闭页面
		if (resultCode == Global.FINISHACTIVITY) {
			Intent partIntent = new Intent();
			setResult(Global.FINISHACTIVITY, partIntent);
			finish();
		}
	}

	// 弹出选择图片框
	private void selectImg(String msg) {

		// The item order matters: index 0 is the album and index 1 is the camera, which click()
		// relies on when it tests which == 1.
		listDialog = new MaterialListDialog(CarInsuranceAddOrder.this, "选择"
				+ msg + "图像", new String[] { "相册", "拍照" }, null, null,
				CarInsuranceAddOrder.this, com.android.hfbaseapi.R.style.MyDialogStyle);

		listDialog.show();
	}

	// 选择图片方式的回调
	@Override
	public void click(MaterialListDialog dialog, int which) {
		listDialog.dismiss();
		if (which == 1) {
			// which = 1 调用系统摄像机拍摄照片
			String status = Environment.getExternalStorageState();
			// 首先检测sd卡，无SD卡提示错误
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				Intent intentAction = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// The folder is created before the camera starts, because the camera app writes
				// straight into it through EXTRA_OUTPUT.
				File fileFullName = new File(Environment
						.getExternalStorageDirectory().toString()
						+ TACK_FILE_NAME); // 创建图片文件夹
				if (!fileFullName.exists()) {
					fileFullName.mkdirs();
				}
				if (leixing == 1) {
					// The file name is the user id followed by the current millis. For user id 42,
					// that gives ".../carcoolapp/tackimg/42<millis>.jpg". TACK_PATH keeps the
					// plain path, and onActivityResult later adds the file prefix to it.
					TACK_PATH = Environment.getExternalStorageDirectory()
							.toString()
							+ TACK_FILE_NAME
							+ String.valueOf(Global.loginUserId)
							+ System.currentTimeMillis() + ".jpg";
					TACK_PATH1 = TACK_PATH;
					File file = new File(TACK_PATH1);
					Uri uri = Uri.fromFile(file);
					// With EXTRA_OUTPUT set, the full-size shot goes to this file, and
					// onActivityResult reads the location from TACK_PATH rather than from the
					// result intent.
					intentAction.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					intentAction
							.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
									1);
					startActivityForResult(intentAction,
							SELECT_PIC_BY_TACK_PHOTO);
				} else if (leixing == 2) {
					TACK_PATH = Environment.getExternalStorageDirectory()
							.toString()
							+ TACK_FILE_NAME
							+ String.valueOf(Global.loginUserId)
							+ System.currentTimeMillis() + ".jpg";
					TACK_PATH2 = TACK_PATH;
					File file = new File(TACK_PATH2);
					Uri uri = Uri.fromFile(file);
					intentAction.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					intentAction
							.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
									1);
					startActivityForResult(intentAction,
							SELECT_PIC_BY_TACK_PHOTO);
				}

			} else {
				// The literal 1 equals Toast.LENGTH_LONG.
				Toast.makeText(getApplicationContext(), "未检测到SD卡！", 1).show();
			}
		} else {
			// 其他选项 调用系统相册选择照片
			Intent intentAction = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Any choice other than index 1 opens the gallery picker, and its result returns under
			// SELECT_PIC_BY_PICK_PHOTO.
			intentAction.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intentAction, SELECT_PIC_BY_PICK_PHOTO);
		}
	}

	// 平台回显一路径显示图片
	private void showImg(String tackPath, ImageView imgshow) {
		// Loading runs asynchronously in the image loader. This call only queues the URI for the
		// view.
		ImageLoader.getInstance().displayImage(tackPath, imgshow);
	}

	private void showItemExplain(int type) {
	}

	/**
	 * The adapter callbacks and the BaseActivity hooks below have empty bodies, so calling them
	 * has no effect on this screen.
	 */
	@Override
	public void showPopupWindows(int position) {
	}

	@Override
	public void addOeder() {
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... obj) {
	}
}
