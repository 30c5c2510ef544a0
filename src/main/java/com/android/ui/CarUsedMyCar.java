/*
 * Runs a used-car registration form: the user picks a car, a city, a first-registration date, a
 * phone number, a mileage, a description and two photos, then saves. Fields are filled from child
 * activities via onActivityResult and from in-place input and date dialogs. On save, the form is
 * checked, then the order goes to the web service on a background thread. The returned order id in
 * result drives a chain through cHandler: a successful order starts the car-photo upload, that
 * success starts the document-photo upload, and that success returns to the main page. leixing
 * chooses which image slot a picture result fills.
 */
package com.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.Time;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ImageUtil;
import com.android.common.util.ProfileUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.MaterialListDialog;
import com.android.widget.MaterialListDialog.OnSureListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 二手车预约
 */
public class CarUsedMyCar extends BaseActivity implements OnClickListener,OnSureListener{
    private Button leftBtn;
    private TextView title;
    private TextView used_car;
    private TextView used_city;
    private TextView used_time;
    private TextView used_phone;
    private TextView used_licheng;
    private TextView used_askfor;
    private LinearLayout used_car_linear;
    private LinearLayout used_city_linear;
    private LinearLayout used_time_linear;
    private LinearLayout used_phone_linear;
    private LinearLayout used_licheng_linear;
    private LinearLayout used_askfor_linear;
    private CustomerUtil dalHelper;
    private List<MyCarEntity> mMyCarList;
    private MyCarEntity myCar;
    private CarCoolWebServiceUtil mService;
    /**
     * Set by initMyCar only when a stored default car index matches a car in the list; while
     * false, the first car is used instead.
     */
    private boolean havecar = false;
    private boolean isSelect = false;
    /**
     * Raw response of AddOrder_UsedCar; a numeric value is read as the order id, which addPhoto,
     * addPhoto1 and the handler each parse with Long.valueOf.
     */
    private String result;
    private Button used_save;
    private ImageView show_addcar_img;
    private ImageView show_addcar_img1;
    /**
     * Request codes for the camera and gallery activities, started from click and told apart in
     * onActivityResult.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1; //相机
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;  //相册

    /**
     * Message codes for cHandler; p_ marks success and f_ failure. p_addbuy shares the value 101
     * with the city request code, but one travels as a Handler message and the other as an
     * activity result, so they never meet.
     */
    private static final int p_addbuy = 101;
    private static final int f_addbuy = 102;
    private static final int p_addUsedCarPermit = 9;
    private static final int f_addUsedCarPermit = -9;
    private static final int p_addUsedCarCard = 10;
    private static final int f_addUsedCarCard = -10;
    private static final int f_networkerror = 402;

    /**
     * TACK_PATH holds the most recently taken or picked picture; TACK_PATH1 is the car photo and
     * TACK_PATH2 the registration document photo, and saving requires both to be non-empty.
     */
    public String TACK_PATH = "";
    public String TACK_PATH1 = "";
    public String TACK_PATH2 = "";
    /**
     * Folder under external storage where the camera writes its output; the full path is built in
     * click.
     */
    public String TACK_FILE_NAME = "/carcoolapp/tackimg/";


    private Calendar calendar;
    private DatePickerDialog dialog;
    /**
     * Image slot selector: 1 is the car photo and 2 the document photo; set in onClick before the
     * source dialog and read again when the picture comes back.
     */
    private int leixing = 1;
    private Time time;
    /**
     * Today's date as taken in findView (month is 0-based); time() uses it as the latest date it
     * accepts.
     */
    private int year, month, day;
    private MaterialListDialog listDialog;
    public static int myCarId = 0;
    private int carsId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are found first because initData and initMyCar write to them; the car list is
        // then loaded again inside initMyCar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_mycar);

        dalHelper = new CustomerUtil();
        mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        mService = new CarCoolWebServiceUtil();
        findView();
        initData();
        initMyCar();
        showImg();
    }

    private void findView() {
        leftBtn = (Button) findViewById(R.id.title_bt_left);
        used_car = (TextView) findViewById(R.id.used_car);
        used_city = (TextView) findViewById(R.id.used_city);
        used_time= (TextView) findViewById(R.id.used_time);
        used_phone = (TextView) findViewById(R.id.used_phone);
        used_licheng = (TextView) findViewById(R.id.used_licheng);
        used_askfor = (TextView) findViewById(R.id.used_askfor);

        used_car_linear = (LinearLayout) findViewById(R.id.used_car_linear);
        used_city_linear = (LinearLayout) findViewById(R.id.used_city_linear);
        used_time_linear = (LinearLayout) findViewById(R.id.used_time_linear);
        used_phone_linear = (LinearLayout) findViewById(R.id.used_phone_linear);
        used_licheng_linear = (LinearLayout) findViewById(R.id.used_licheng_linear);
        used_askfor_linear = (LinearLayout) findViewById(R.id.used_askfor_linear);
        show_addcar_img =(ImageView) findViewById(R.id.show_addcar_img);
        show_addcar_img1 =(ImageView) findViewById(R.id.show_addcar_img1);

        title = (TextView) findViewById(R.id.textView);
        used_save = (Button) findViewById(R.id.used_save);
        title.setText("二手车登记");
        // A Time in the GMT+8 zone supplies year, a 0-based month and monthDay for the date check.
        time = new Time("GMT+8");
        time.setToNow(); //取得系统时间
        year = time.year;
        month = time.month;
        day = time.monthDay;
        // Current date used only as the starting date of the picker in time().
        calendar = Calendar.getInstance();
    }

    @SuppressWarnings("deprecation")
	private void initData() {
        leftBtn.setOnClickListener(this);
        show_addcar_img.setOnClickListener(this);
        used_car_linear.setOnClickListener(this);
        used_city_linear.setOnClickListener(this);
        used_time_linear.setOnClickListener(this);
        used_phone_linear.setOnClickListener(this);
        used_licheng_linear.setOnClickListener(this);
        used_askfor_linear.setOnClickListener(this);
        used_save.setOnClickListener(this);
        show_addcar_img1.setOnClickListener(this);
    }

    /**
     * Chooses the preselected car: if a stored "addwash_order_car" index exists, the car with that
     * index is shown; with no match, or with no stored value, the first car is used. The loop does
     * not break, so if two cars share the index, the later one wins. Integer.valueOf throws if the
     * stored value is not numeric.
     */
    private void initMyCar() {
    	mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        if (mMyCarList != null && mMyCarList.size() > 0) {
            String defaultCar = ProfileUtil.getValue(this, "addwash_order_car");
            if (defaultCar != null) {
                for (int i = 0; i < mMyCarList.size(); i++) {
                    if (mMyCarList.get(i).getIndex() == Integer.valueOf(defaultCar)) {
                        myCar = mMyCarList.get(i);
                        used_car.setText(myCar.getCarbname());
                        used_car
                                .setTextColor(Color.rgb(0, 170, 239));

                        havecar = true;

                    }
                }

            } else {
                myCar = mMyCarList.get(0);
                used_car.setText(myCar.getCarbname());
                used_car
                        .setTextColor(Color.rgb(0, 170, 239));

                havecar = true;
            }
            if (!havecar) {
                myCar = mMyCarList.get(0);
                used_car.setText(myCar.getCarbname());
                used_car
                        .setTextColor(Color.rgb(0, 170, 239));
            }
        }
    }
    
    /**
     * Fills both image slots with placeholder artwork until the user supplies real photos.
     */
    private void showImg(){
    	Bitmap t = readBitMap(this, R.drawable.used_title);
        show_addcar_img.setImageBitmap(t);
        
        Bitmap t1 = readBitMap(this, R.drawable.used_car_moban);
        show_addcar_img1.setImageBitmap(t1);
    }
    
    /**
     * Decodes a raw resource as RGB_565, which stores 2 bytes per pixel instead of 4 for
     * ARGB_8888, so a 100x100 image takes 20,000 bytes rather than 40,000.
     */
    public static Bitmap readBitMap(Context context, int resId){    
    	BitmapFactory.Options opt = new BitmapFactory.Options();    
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;   
        opt.inInputShareable = true;   
        //获取资源图片   
        InputStream is = context.getResources().openRawResource(resId);   
        return BitmapFactory.decodeStream(is,null,opt);    
        }


    @Override
	public void onClick(View v) {
        // Dispatches every registered view; the save button runs the validation chain and the row
        // views open dialogs or child activities.
        switch (v.getId()) {
            case R.id.title_bt_left:
                this.finish();
                break;
            case R.id.title_bt_right:
                Intent intent = new Intent(this, CarUsedList.class);
                startActivity(intent);
                break;
            case R.id.used_car_linear:
                // With saved cars, the selector opens under request 99; with none, the add-car
                // screen opens under request 909 so a car exists before saving.
                if (mMyCarList != null && mMyCarList.size() > 0) {
                    Intent incar = new Intent();
                    incar.setClass(this, MyCarSelectActivity.class);
                    incar.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mMyCarList);
                    incar.putExtra("selectcar", true);
                    startActivityForResult(incar, 99);
                } else {//没有车辆，必须添加车辆
                    Intent add = new Intent();
                    add.setClass(this, MyCarAddActivity.class);
                    startActivityForResult(add, 909);
                }
                break;
            case R.id.used_city_linear:
            	startActivityForResult(new Intent(this,
                        SelectCityActivity.class), 101);
                break;
            case R.id.show_addcar_img:
            	leixing = 1;
            	selectImg("爱车照片");
            	break;
            case R.id.show_addcar_img1:
            	leixing = 2;
                selectImg("行驶证");
                break;
            case R.id.used_phone_linear:
            	// The current text is passed as the hint so the dialog shows the existing value;
            	// the second argument (1 phone, 2 mileage, 3 description) tells setInfo which
            	// field to write.
            	if(used_phone.getText().toString().equals("")){
            		input("请输入手机号码",1); 
            	}else{
                   	input(used_phone.getText().toString(),1);                 		
            	}            
                break;
            case R.id.used_licheng_linear: 
            	if(used_licheng.getText().toString().equals("")){
            		input("请输入里程数", 2);
            	}else{
            		input(used_licheng.getText().toString(), 2);
            	}
                break; 
            case R.id.used_askfor_linear:
                if(used_askfor.getText().toString().equals("")){
            		input("请输入车辆简介", 3);
            	}else{
            		input(used_askfor.getText().toString(), 3);
            	}
                break;
            case R.id.used_save: 
            	// Checks run in a fixed order and the first failure shows its message and returns,
            	// so at most one message appears per tap. The city placeholder text counts as
            	// unselected, and the phone must be exactly 11 characters.
            	if(myCar == null || myCar.getPlate().equals("")){
            		Toast.makeText(this,"请选择您的爱车", 1).show();
            		return;
            	}
            	if(used_city.getText().toString().equals("未选择")){
            		Toast.makeText(this,"请输入所在城市", 1).show();
            		return;
            	}
            	if(used_licheng.getText().toString().equals("")){
            		Toast.makeText(this,"请输入里程数", 1).show();
            		return;
            	}
            	if(used_time.getText().toString().equals("")){
            		Toast.makeText(this,"请选择首次上牌时间", 1).show();
            		return;
            	}
            	if(used_phone.getText().toString().equals("") ){
            		Toast.makeText(this,"请输入手机号码", 1).show();
            		return;
            	}
            	if(used_phone.getText().toString().length()!=11){
            		Toast.makeText(this,"请输入正确的手机号码", 1).show();
            		return;
            	}
            	if(TACK_PATH1.equals("")){
            		Toast.makeText(this,"请添加爱车照片", 1).show();
            		return;
            	}
            	if(TACK_PATH2.equals("")){
            		Toast.makeText(this,"请添加行驶证照片", 1).show();
            		return;
            	}
            	// Reached only once every check above has passed, including both photo paths being
            	// set.
            	AddMyCar();
            	break;
            case R.id.used_time_linear:
            	time();
                break; 
        }
    }

    private void selectImg(String title){
    	// Two-item list; click receives position 0 for the gallery and 1 for the camera.
    	listDialog = new MaterialListDialog(this,"选择"+title+"图像",new String[] { "相册", "拍照" }, null, null, this,R.style.MyDialogStyle);
    	listDialog.show();    	
    }
    
 // 上传
 	private void AddMyCar() {
 		// Network work runs off the main thread and reports back only through cHandler messages.
 		// Any exception, including a NumberFormatException from Double.valueOf on a non-numeric
 		// mileage, is only printed and sends no message.
 		new Thread() {
 			@Override
 			public void run() {
 				try {
 					showDialogLoading("请等待...");
 					result = mService.
 						AddOrder_UsedCar(
 								 Global.loginUserId,
 								 1,
 							     myCar.getPlate(),
 							     myCar.getCarbname(),
 							     myCar.getColor(),
 							     used_city.getText().toString(),
 							     Double.valueOf(used_licheng.getText().toString()),
 							     used_time.getText().toString(),
 							     "",
 							     used_phone.getText().toString(),
 							     used_askfor.getText().toString(),
 							     "Android.versionCode:89",
 							     Global.DeviceId
 							 );
 					// A numeric response is taken as the new order id, for example "1234"; any
 					// other text counts as failure.
 					if (TypeConvert.isNumeric(result)) {
 						cHandler.sendEmptyMessage(p_addbuy);
 					} else {
 						cHandler.sendEmptyMessage(f_addbuy);
 					}
 				} catch (Exception e) {
 					e.printStackTrace();
 				}
 			}
 		}.start();
 	}
 	
 	// 上传图片爱车图片
  	private void addPhoto() {
  		new Thread() {
  			@Override
  			public void run() {
  				try {
  					// Sends the car photo for order result under tag "CU1" with a generated file
  					// name, encoding the same file twice: once as the large version (1) and once
  					// as the small one (2). A non-numeric result makes Long.valueOf throw, which
  					// sends the failure message.
  					mService.InsertOrderImage_WithImage(Long.valueOf(result),"CU1",GetimgFullFileName(result),"", 
  							GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH1), 1), 
  							GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH1), 2));  					
  					cHandler.sendEmptyMessage(p_addUsedCarPermit);
  				} catch (NumberFormatException e) {
  					cHandler.sendEmptyMessage(f_addUsedCarPermit);
  					e.printStackTrace();
  				} catch (Exception e) {
  					e.printStackTrace();
  				}
  			}
  		}.start();
  	}
  	
   // 上传图片行驶证图片
   	private void addPhoto1() {
   		new Thread() {
   			@Override
   			public void run() {
   				try {
   					// Same as addPhoto but for the document photo under tag "CU2"; its success
   					// message ends the chain.
   					mService.InsertOrderImage_WithImage(Long.valueOf(result),"CU2",GetimgFullFileName(result),"", 
  							GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH2), 1), 
  							GetImgBitMapStr(ImageUtil.DeleteFileStr(TACK_PATH2), 2));  					
   					cHandler.sendEmptyMessage(p_addUsedCarCard);
   				} catch (NumberFormatException e) {
   					cHandler.sendEmptyMessage(f_addUsedCarCard);
   					e.printStackTrace();
   				} catch (Exception e) {
   					e.printStackTrace();
   				}
   			}
   		}.start();
   	}

    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * upload threads are handled on the main thread where the views and dialogs can be used.
     */
    private Handler cHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case f_addbuy:
                    hideProgressDialog();
                    Toast.makeText(CarUsedMyCar.this, "失败", 0).show();
                    break;
                    
                case f_addUsedCarPermit:
                	hideProgressDialog();
                	Toast.makeText(CarUsedMyCar.this, "上传驾驶证失败！", 0).show();
                	break;
                	
                case f_addUsedCarCard: //上传行驶证图片
                	hideProgressDialog();
                	Toast.makeText(CarUsedMyCar.this, "上传行驶证失败！", 0).show();
                	break;
                	
                case f_networkerror:
                    hideProgressDialog();
                    Toast.makeText(CarUsedMyCar.this, "网络错误", 0).show();
                    break;
                case p_addbuy:
                	// An empty TACK_PATH means no picture was taken or picked, so the order page
                	// opens with the order id; otherwise the photo chain starts with the car
                	// photo.
                	if(TACK_PATH.equals("")){
                    	Intent intent = new Intent(CarUsedMyCar.this,CarInsuranceOrderForInsurance.class);
                    	intent.putExtra("orderId", Long.valueOf(result));
                    	startActivity(intent);                
                	}else{
                		addPhoto();
                	}
                	break;
                case p_addUsedCarPermit:
                	addPhoto1();              
                	break;
                // The last step of the chain: the loading dialog closes, the main page opens, and
                // this screen finishes.
                case p_addUsedCarCard:
                	//上传完成
                	hideProgressDialog();
                	Toast.makeText(CarUsedMyCar.this, "提交成功", 0).show();
                	Intent intent2 = new Intent(CarUsedMyCar.this, MainPagesActivity.class);
            		startActivity(intent2);
            		CarUsedMyCar.this.finish();
                break;
            }
        }
    };
    
    /**
     * imgSize 1 requests the large version and 2 the small one; any other value leaves the bitmap
     * null. The bitmap is recycled after encoding so its pixel memory is freed at once.
     */
    private String GetImgBitMapStr(String TACK_PATH, int imgSize){
        Bitmap bitmap = null;
		switch (imgSize) {
		case 1:
		    bitmap = ImageUtil.getBigPicture(TACK_PATH);
		    break;
		case 2:
		    bitmap = ImageUtil.getSmallPicture(TACK_PATH);
		    break;
		}
		String imgstr = ImageUtil.bitmapToString(bitmap);
		if (bitmap != null) {
		    bitmap.recycle();
		}
    	return imgstr;
    }
    
    /**
     * Builds "yyyyMMdd/" + order id + current millis + five random characters + ".png"; for order
     * "123" and suffix "ab3x9" the name is the day folder then "123<millis>ab3x9.png".
     */
    private String GetimgFullFileName(String orderNo) {
		String imgname = String.valueOf(System.currentTimeMillis());
		String sstring = getRandomString(5);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String str = formatter.format(curDate);
		imgname = str + "/" + orderNo + imgname + sstring + ".png";
		return imgname;
	}
    
    /**
     * Each character is drawn independently from 36 lowercase letters and digits, so five
     * characters give 36^5 = 60,466,176 combinations.
     */
    public static String getRandomString(int length) {
		String str = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(str.length());
			sb.append(str.charAt(num));
		}
		return sb.toString();
	}

    //输入对话框
    private void input(String hint,int type) {
        // 获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        // The dialog is sized to 80 percent of the screen width; on a 1080-pixel screen the layout
        // is 864 pixels wide.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;

        final int types = type;
        final Dialog dialog = new Dialog(this,R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.password_prompt_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
        TextView sure_tv = (TextView) view.findViewById(R.id.sure_tv);
        TextView close_tv = (TextView) view.findViewById(R.id.close_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        title_tv.setVisibility(View.GONE);
        pwd_et.setHint(hint);
        // Phone (1) and mileage (2) get a number keyboard; the description (3) keeps the layout's
        // default input type.
        if (type ==1||type==2) {
        	pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Shows typed text in plain form, since the reused layout is a password prompt.
        pwd_et.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        sure_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The confirm button copies the text into the field chosen by types; the close
            	// button dismisses without writing anything.
            	setInfo(pwd_et.getText().toString(),types);
                dialog.dismiss();
            }
        });

        close_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    /**
     * Types other than 1, 2 or 3 change nothing.
     */
    private void setInfo(String info,int type){
    	if(type ==1){
    		used_phone.setText(info);
    	}else if(type==2){
    		used_licheng.setText(info);
    	}else if(type==3){
    		used_askfor.setText(info);
    	}
    }
    
    private void time(){
    	dialog = new DatePickerDialog(CarUsedMyCar.this, AlertDialog.THEME_HOLO_DARK,new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Both dates are rebuilt as "year/month/day" strings and parsed with the
				// Date(String) constructor; monthOfYear and the stored month are 0-based, hence
				// the +1. A date after the day captured in findView is rejected with a message.
				// Otherwise the field shows an unpadded form, so month 3 and day 5 appear as
				// "-3-5".
				if(new Date(String.valueOf(year) + "/" + String.valueOf(monthOfYear+1) + "/" + String.valueOf(dayOfMonth)).after((new Date(String.valueOf(CarUsedMyCar.this.year) +"/"+String.valueOf(CarUsedMyCar.this.month+1) +"/"+ String.valueOf(CarUsedMyCar.this.day))))){
						Toast.makeText(CarUsedMyCar.this, "首次上牌时间应小于您初次登记日期", 0).show();
				}else{
					used_time.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				}
			}
		},calendar.get(Calendar.YEAR), //传入年份
    	        calendar.get(Calendar.MONTH) , //传入月份
    	        calendar.get(Calendar.DAY_OF_MONTH) //传入天数
    	);
    	dialog.show();
    }
    
 // 初始化
 	@Override
 	public void init() {

 	}

 	// 刷新
 	@Override
 	public void refresh(Object... param) {

 	}
 	
 	  @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // resultCode 99 is checked before any requestCode, so a car chosen in the selector is
         // taken from the "car" extra whatever request started it.
         if (resultCode == 99) {//选择多个车
             Bundle b = data.getExtras();
             myCar = b.getParcelable("car");
             used_car.setText(myCar.getCarbname());
             used_car.setTextColor(Color.rgb(0, 170,
                     239));
             isSelect = true;
         } else if (requestCode == 909) {//添加一个车
             mMyCarList = dalHelper.loadMyCars(getApplicationContext());
             myCar = mMyCarList.get(0);
             used_car.setText(myCar.getCarbname());
             used_car.setTextColor(Color.rgb(0, 170,
                     239));
             isSelect = true;
         } else if (requestCode == 99) {//返回.判断是否有车
        	  mMyCarList = dalHelper.loadMyCars(getApplicationContext());
            if (mMyCarList.size() <= 0) {
            	myCar = new MyCarEntity();
                used_car.setText("");
            }
         }else if(requestCode == 101){ //选择城市
        	 // Whatever the city screen returns, the field is set to this fixed city.
        	 used_city.setText("温州");        	 
        	 used_city.setTextColor(Color.rgb(0, 170,
                     239));
         } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) { //相册
             if (data != null && resultCode == Activity.RESULT_OK) {
                 String uriS = data.getDataString();
                 if (leixing == 1) {
                	 showPhoto(uriS,show_addcar_img);
                 } else if (leixing == 2) {
                	 showPhoto(uriS,show_addcar_img1);
                 } 
                
                 TACK_PATH = uriS;
                 if (TACK_PATH.contains("content")) {
                     String path = ImageUtil.uri2Path(this, data.getData());
                     if(leixing ==1){
                    	 TACK_PATH1 = "file:///" + path;
                     }else if(leixing ==2){
                    	 TACK_PATH2 ="file:///" + path;
                     }
                 } else {
                     String path = uriS;
                     if(leixing ==1){
                    	 TACK_PATH1 =path;
                     }else  if(leixing ==2){
                    	 TACK_PATH2 =path;
                     }                   
                 }

             }	
             System.out.println("---");
         } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO) { //拍照
             if (resultCode == Activity.RESULT_OK) {
                 // TACK_PATH was set in click to the camera's output file; the prefix turns it
                 // into a file URI, which replaces the bare path click stored in TACK_PATH1 or
                 // TACK_PATH2.
                 TACK_PATH = "file:///" + TACK_PATH;
             	 if (leixing == 1) {
                 	 TACK_PATH1 = TACK_PATH;
                     showPhoto(TACK_PATH,show_addcar_img);
                     
                 } else if (leixing == 2) {
                     TACK_PATH2 = TACK_PATH;
                     showPhoto(TACK_PATH,show_addcar_img1);
                 }
             }
             System.out.println("");
         }
     }
 	  
 	    // 显示图片
 	    private void showPhoto(String tackPhotoPath, ImageView tackpic) {
 	    	
 	    	// Loads the URI into the view through the Universal Image Loader singleton, which must
 	    	// already be initialised before displayImage can run.
 	    	ImageLoader.getInstance().displayImage(tackPhotoPath,tackpic);
 	    }

		@Override
		public void click(MaterialListDialog dialog, int position) {
			 listDialog.dismiss();
		        // Position 1 is the camera; any other position opens the gallery picker.
		        if (position == 1) {
		            // The camera needs mounted external storage because the photo is written to a
		            // file there; the folder is created when it is missing.
		            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		                File file = new File(Environment.getExternalStorageDirectory().toString() + TACK_FILE_NAME);
		                if (!file.exists()) {
		                    file.mkdirs();
		                }
		                // The file name joins the user id and the current millis, so each shot
		                // gets a new file. Because EXTRA_OUTPUT tells the camera where to write,
		                // the path is kept in TACK_PATH for onActivityResult.
		                TACK_PATH = Environment.getExternalStorageDirectory().toString() + TACK_FILE_NAME + String.valueOf(Global.loginUserId) + System.currentTimeMillis() + ".jpg";
		                if (leixing == 1) {
		                    TACK_PATH1 = TACK_PATH;
		                    getImageByCamera.putExtra(
		                            MediaStore.EXTRA_OUTPUT,
		                            Uri.fromFile(new File(TACK_PATH1)));
		                    getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);
		                    startActivityForResult(getImageByCamera,
		                            SELECT_PIC_BY_TACK_PHOTO);
		                } else if (leixing == 2) {
		                    TACK_PATH2 = TACK_PATH;
		                    getImageByCamera.putExtra(
		                            MediaStore.EXTRA_OUTPUT,
		                            Uri.fromFile(new File(TACK_PATH2)));
		                    getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);
		                    startActivityForResult(getImageByCamera,
		                            SELECT_PIC_BY_TACK_PHOTO);
		                }
		            } else {
		                Toast.makeText(getApplicationContext(),
		                        "未检测到SD卡！", Toast.LENGTH_LONG).show();
		            }
		        } else {
		            Intent getImage = new Intent(Intent.ACTION_PICK,
		                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		                    "image/*");
		            startActivityForResult(getImage, SELECT_PIC_BY_PICK_PHOTO);
		        }
			
		}
}
