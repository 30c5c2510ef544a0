/*
 * Shows one maintenance package, lets the user adjust what it contains and which car it is for,
 * and turns the result into an order that is either paid directly or handed to a payment screen.
 * onCreate starts a background load of the package items, and the result reaches mHandler, whose
 * what codes drive each later step. setInfo splits the items into a main item, zero-price included
 * items and optional items; the click handlers and MainTainAdapter then keep selNum and selSum in
 * step as quantities, selections and brands change. Confirming the bottom order dialog runs
 * checkOrderInfo, then mosaicPayDetail and insertPayDetail, and finally OrderPayBeforeActivity or
 * PayFor. Each network call runs on a new Thread that stores its result in fields before posting a
 * message, so the handler reads those fields on the thread that built it.
 */
package com.android.ui.baoyang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarCosmetologyGoodsAdapter;
import com.android.common.util.Global;
import com.android.common.util.ListViewUtil;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.CosmetologyGoodsList;
import com.android.entity.DescriptionEntity;
import com.android.entity.MaintainItemEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CouponListActivity;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarSelectActivity;
import com.android.ui.currency.OrderInfoForCouponNewActivity;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainTainInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout maintain_info_back, dialog_maintain_addorder_btn, dialog_maintain_addorder_back, maintain_info_meal_give_re, maintain_info_addorder, gototop;
    private TextView maintain_info_title, maintain_info_carstyle, maintain_info_mileage, maintain_info_mealname, maintain_info_mealmemo, dialog_maintain_addorder_carinfo, dialog_maintain_addorder_caragency,
            dialog_maintain_addorder_coupon_price, dialog_maintain_addorder_coupon_num, dialog_maintain_addorder_coupon_name, dialog_maintain_addorder_sum, dialog_maintain_addorder_carplate;
    private ImageView maintain_info_meal_img, dialog_maintain_addorder_del;
    private RelativeLayout maintain_info_car_relative, maintain_info_mileage_relative;
    private LinearLayout dialog_maintain_addorder_coupon_sel, dialog_maintain_addorder_coupon_unsel, dialog_maintain_addorder_coupon_linear;
    private TextView maintain_info_meal_oil, maintain_info_meal_size, maintain_info_meal_sum, maintain_info_meal_num, maintain_info_meal_reduce, maintain_info_meal_add, maintain_info_meal_change, maintain_info_num, maintain_info_sum;
    private EditText dialog_maintain_addorder_edit;
    private ListView maintain_info_otherlist, cosmetoloty_goods_list;
    private CarCosmetologyGoodsAdapter mAdapter;
    /**
     * mealName, mealMemo and mealImg come from the launching intent in onCreate; goods is the
     * "id,qty|id,qty" string that checkOrderInfo builds and the order thread reads.
     */
    private String mealName = "", mealMemo = "", mealImg = "", goods;
    private MyCarEntity myCar;
    /**
     * selNum counts units, not rows: it adds one for each zero-price included item, the main
     * item's quantity, and the quantity of each selected optional item.
     */
    private int mealId, selNum = 0;
    int coupons;
    /**
     * Running price total of the order, kept as a double and shown through string concatenation,
     * so 155 appears as "155.0". Every quantity, selection or brand change adjusts it by price
     * times quantity rather than recomputing it.
     */
    private double selSum = 0.00;
    private Dialog payDialog;
    /**
     * Optional rows shown by MainTainAdapter: priced package entries after index 0, followed by
     * the items from optionalPro. Each starts with num 0 and unselected.
     */
    private List<MaintainItemEntity> selItem;
    private MainTainAdapter otherAdapter;
    private SaleOrderInfoEntity orderEntity;
    private List<CosmetologyGoodsList> goodsList;
    /**
     * couponsPayDetail holds the coupons picked in CouponListActivity; payDetail is the list that
     * mosaicPayDetail copies from it and insertPayDetail sends with the pay order id.
     */
    private List<PayDetailEntity> payDetail, couponsPayDetail;
    private MaintainItemEntity mainPro;
    private List<MyCarEntity> mMyCarList;
    /**
     * descriptionEntity holds the package's own items and optionalPro the extra items offered with
     * it. Both start as empty lists so that loadMeal can tell which of them still needs fetching.
     */
    private List<DescriptionEntity> descriptionEntity, optionalPro;
    /**
     * Set when a stored or returned car is matched; while it is false, initMyCar and showMyCar
     * fall back to the first car in the list.
     */
    private Boolean havecar = false;//是否有车条件标识
    private CarCoolWebServiceUtil mService;
    /**
     * Package items priced at 0, treated as included at quantity 1, listed in the top layout and
     * added to the order string after the main item.
     */
    private ArrayList<DescriptionEntity> mastOpp;
    private CustomerUtil dalHelper;
    public static int myCarId;
    private String resultOrder;
    private ImageView maintian_top_img;

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to that thread's looper and every case below may touch views. Codes that worker threads send
     * without a case here (-2, -13, -202, -203, 401) reach the default branch and do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result of the first load: when either list is still empty, one more load runs
                // and reports as code 2, refetching only the list that is empty.
                case 1:
                    if (descriptionEntity == null || descriptionEntity.size() == 0) {
                        loadMeal(2);
                    } else if (optionalPro == null || optionalPro.size() == 0) {
                        // An empty optional list triggers the second attempt too, but the case 2
                        // branch below accepts it as long as package items exist.
                        loadMeal(2);
                    } else {
                        setInfo();
                    }
                    break;
                // Second and final load result: without package items the screen cannot pick a
                // main item (setInfo reads entry 0), so it shows a toast and closes instead.
                case 2:
                    if (descriptionEntity == null || descriptionEntity.size() == 0) {
                        ToastUtils.showShort("暂无套餐信息");
                        finish();
                        break;
                    }
                    setInfo();
                    break;
                case 3:
                    showMyCar();
                    break;
                // Coupon count from loadMyCoupon. The check on payDialog matters because
                // showDialogForOrder can return before showing the dialog when no car is set,
                // while the coupon thread still runs.
                case 4:
                    if (payDialog.isShowing()) {
                        // With no usable coupon the unselected row stays visible but loses its
                        // background; otherwise it shows the count. Either way any previously
                        // shown chosen coupon row is hidden.
                        if (coupons == 0) {
                            dialog_maintain_addorder_coupon_num.setText("暂无可用优惠券");
                            dialog_maintain_addorder_coupon_unsel.setVisibility(View.VISIBLE);
                            dialog_maintain_addorder_coupon_unsel.setBackground(null);
                        } else {
                            dialog_maintain_addorder_coupon_num.setText(coupons + "张可用");
                            dialog_maintain_addorder_coupon_unsel.setBackgroundResource(R.drawable.background_agency_addorder_coupon_back);
                            dialog_maintain_addorder_coupon_unsel.setVisibility(View.VISIBLE);
                        }
                        dialog_maintain_addorder_coupon_sel.setVisibility(View.GONE);
                    }
                    break;
                // resultOrder holds either the server's text for a non-numeric reply or the fixed
                // failure text set in the catch block of checkOrderInfo; the progress dialog
                // opened when the order was submitted is closed here.
                case -7:
                    Toast.makeText(MainTainInfoActivity.this, "" + resultOrder, Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    break;
                // The order was created and orderEntity loaded, so the chosen coupons are recorded
                // against its pay order next.
                case 7:
                    mosaicPayDetail();
                    break;
                case 13:
                    // Pay details were stored. Example: selSum 200 and coupons worth 50 leave 150,
                    // so the payment screen opens; coupons worth 200 or more leave nothing to pay,
                    // so PayFor confirms the payment directly.
                    if (selSum - coupons_sumbalance > 0) {
                        Intent intent = new Intent();
                        intent.setClass(MainTainInfoActivity.this, OrderPayBeforeActivity.class);
                        intent.putExtra("orderId", orderEntity.getOrderid());
                        startActivity(intent);
                        finish();
                    } else {
                        PayFor();
                    }
                    break;
                // PayFor succeeded; the order detail screen for coupon-paid orders is opened with
                // the same order id and this screen is closed.
                case 15:
                    Intent intent = new Intent();
                    intent.setClass(MainTainInfoActivity.this, OrderInfoForCouponNewActivity.class);
                    intent.putExtra("orderId", orderEntity.getOrderid());
                    startActivity(intent);
                    finish();
                    finish();
                    break;
                // 202 follows changeOtherItem and 203 follows the no-argument changeMainItem; both
                // open the brand popup over the goodsList that their thread just filled.
                case 202:
                    setSelectView();
                    break;
                case 203:
                    setSelectMainView();
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_info);
        mService = new CarCoolWebServiceUtil();
        dalHelper = new CustomerUtil();
        descriptionEntity = new ArrayList<>();
        optionalPro = new ArrayList<>();
        // A missing mealId becomes 0, which is the id every package and coupon request below is
        // made with.
        mealId = getIntent().getIntExtra("mealId", 0);
        mealImg = getIntent().getStringExtra("mealImg");
        mealName = getIntent().getStringExtra("mealName");
        mealMemo = getIntent().getStringExtra("mealMemo");
        findView();
        // The package load and the car setup run side by side: loadMeal works in the background
        // while initMyCar reads the local car list right away.
        loadMeal(1);
        initMyCar();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    private void findView() {
        maintain_info_back = (LinearLayout) findViewById(R.id.maintain_info_back);
        maintain_info_back.setOnClickListener(this);
        maintain_info_title = (TextView) findViewById(R.id.maintain_info_title);
        maintain_info_car_relative = (RelativeLayout) findViewById(R.id.maintain_info_car_relative);
        maintain_info_car_relative.setOnClickListener(this);
        maintain_info_carstyle = (TextView) findViewById(R.id.maintain_info_carstyle);
        maintain_info_mileage_relative = (RelativeLayout) findViewById(R.id.maintain_info_mileage_relative);
        maintain_info_mileage_relative.setOnClickListener(this);
        maintain_info_mileage = (TextView) findViewById(R.id.maintain_info_mileage);
        maintain_info_mealname = (TextView) findViewById(R.id.maintain_info_mealname);
        maintain_info_mealmemo = (TextView) findViewById(R.id.maintain_info_mealmemo);
        maintain_info_meal_give_re = (LinearLayout) findViewById(R.id.maintain_info_meal_give_re);
        maintain_info_meal_img = (ImageView) findViewById(R.id.maintain_info_meal_img);
        maintain_info_meal_oil = (TextView) findViewById(R.id.maintain_info_meal_oil);
        maintain_info_meal_size = (TextView) findViewById(R.id.maintain_info_meal_size);
        maintain_info_meal_sum = (TextView) findViewById(R.id.maintain_info_meal_sum);
        maintain_info_meal_num = (TextView) findViewById(R.id.maintain_info_meal_num);
        maintain_info_meal_reduce = (TextView) findViewById(R.id.maintain_info_meal_reduce);
        maintain_info_meal_reduce.setOnClickListener(this);
        maintain_info_meal_add = (TextView) findViewById(R.id.maintain_info_meal_add);
        maintain_info_meal_add.setOnClickListener(this);
        maintain_info_meal_change = (TextView) findViewById(R.id.maintain_info_meal_change);
        maintain_info_meal_change.setOnClickListener(this);
        maintain_info_otherlist = (ListView) findViewById(R.id.maintain_info_otherlist);
        maintain_info_num = (TextView) findViewById(R.id.maintain_info_num);
        maintain_info_sum = (TextView) findViewById(R.id.maintain_info_sum);
        maintain_info_addorder = (LinearLayout) findViewById(R.id.maintain_info_addorder);
        maintain_info_addorder.setOnClickListener(this);
        gototop = (LinearLayout) findViewById(R.id.gototop);
        gototop.setOnClickListener(this);
    }

    /**
     * Clears the layout first so that a repeated call does not stack rows; any exception while
     * adding rows is only printed, leaving the rows added so far.
     */
    private void initTopLayout0(LinearLayout layout, ArrayList<DescriptionEntity> lists) {
        layout.removeAllViews();

        try {

            for (int i = 0; i < lists.size(); i++) {

                addTopLayout0(layout, lists.get(i), i);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Inflates one row per included item with no parent and adds it full width; the "" prefix
     * turns a null name into the text "null" rather than throwing.
     */
    private void addTopLayout0(LinearLayout layout, DescriptionEntity list, int i) {
        LayoutInflater fk = LayoutInflater.from(this);
        View partview = fk.inflate(R.layout.item_taocan, null);
        TextView element_string = (TextView) partview
                .findViewById(R.id.maintain_info_meal_give);
            element_string.setText(""+list.getCexpname());
        ViewGroup.LayoutParams tp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(partview, tp);


    }


    /***
     * 赋值
     */
    private void setInfo() {
        // Runs once per load result, after both lists are in place; selNum and selSum are only
        // added to here, so they start from the values set when the fields were created.
        maintain_info_title.setText(mealName);
        maintain_info_mealname.setText(mealName);
        maintain_info_mealmemo.setText(mealMemo);
        ImageLoader.getInstance().displayImage(Global.Host + "image/homepage/l/" + mealImg, maintain_info_meal_img);
        mastOpp = new ArrayList<>();
        selItem = new ArrayList<>();
        // Splits package items by price. Example: prices [120, 0, 0, 35] put entries 1 and 2 in
        // mastOpp (selNum 2) and entry 3 in selItem; entry 0 becomes the main item below, giving
        // selNum 3 and selSum 120.
        for(int b=0;b<descriptionEntity.size();b++){
            // An entry priced 0 is treated as included even at index 0, where it also becomes the
            // main item.
            if(descriptionEntity.get(b).getDprice()==0){
                mastOpp.add(descriptionEntity.get(b));
                selNum =selNum +1;
            }else{
                // Index 0 is skipped here because it is the main item; a negative price falls into
                // neither group.
                if(descriptionEntity.get(b).getDprice()>0&&b>0){
                    MaintainItemEntity selItems = new MaintainItemEntity();
                    selItems.setCmemo(descriptionEntity.get(b).getCmemo());
                    selItems.setBallowchangeqty(descriptionEntity.get(b).getBallowchangeqty());
                    selItems.setIexpid(descriptionEntity.get(b).getIexpid());
                    selItems.setCexpname(descriptionEntity.get(b).getCexpname());
                    selItems.setDprice(descriptionEntity.get(b).getDprice());
                    selItems.setNum(0);
                    // DescriptionEntity reports whether alternatives exist as text, and only the
                    // exact string "TRUE" turns into true on the row item.
                    if(descriptionEntity.get(b).isBhadsub().equals("TRUE")){
                        selItems.setBhadsub(true);
                    }else{
                        selItems.setBhadsub(false);
                    }
                    selItems.setIsSelect(false);
                    selItem.add(selItems);
                }
            }

        }
        // The included block is hidden when the package has no free items, instead of being left
        // empty.
        if(mastOpp!=null&&mastOpp.size()>0){
            Log.i("adiloglogloglog12344","setInfo: "+mastOpp.size());
            initTopLayout0(maintain_info_meal_give_re,mastOpp);
        }else{
            maintain_info_meal_give_re.setVisibility(View.GONE);
        }
        // The main item starts at quantity 1 and counts as one unit plus its price in the totals,
        // whichever branch changeMainItem takes.
        mainPro = new MaintainItemEntity();
        mainPro.setNum(1);
        changeMainItem(descriptionEntity.get(0));
        selNum++;
        selSum += descriptionEntity.get(0).getDprice();
        // The count and total labels and the adapter are set up only when optional items exist;
        // otherwise otherAdapter stays null, which is why setSelectMainView checks it before
        // refreshing.
        if (optionalPro != null && optionalPro.size() > 0) {
            for (int i = 0; i < optionalPro.size(); i++) {
                MaintainItemEntity selItems = new MaintainItemEntity();
                selItems.setCmemo(optionalPro.get(i).getCmemo());
                selItems.setBallowchangeqty(optionalPro.get(i).getBallowchangeqty());
                selItems.setIexpid(optionalPro.get(i).getIexpid());
                selItems.setCexpname(optionalPro.get(i).getCexpname());
                selItems.setDprice(optionalPro.get(i).getDprice());
                if(optionalPro.get(i).isBhadsub().equals("TRUE")){
                    selItems.setBhadsub(true);
                }else{
                    selItems.setBhadsub(false);
                }
                selItems.setNum(0);
                selItems.setIsSelect(false);
                selItem.add(selItems);
            }
            // Note that selItem may already hold priced package rows from the loop above even if
            // this block is skipped.
            maintain_info_num.setText("共" + selNum + "项");
            maintain_info_sum.setText("" + selSum);
            otherAdapter = new MainTainAdapter(getApplicationContext());
            maintain_info_otherlist.setAdapter(otherAdapter);
            ListViewUtil.setListHeight(maintain_info_otherlist, 20);
        }
        // Moves focus onto the gototop layout once content is filled in, so the focused view is
        // that layout and not a field further down.
        gototop.setFocusableInTouchMode(true);
        gototop.requestFocusFromTouch();
    }

    /***
     * 更换主故障件
     */
    private void changeMainItem(DescriptionEntity item) {
        // Copies the chosen package entry into mainPro and marks it selected; its quantity is left
        // as set by the caller.
        mainPro.setIexpid(item.getIexpid());
        mainPro.setCmemo(item.getCmemo());
        mainPro.setCexpname(item.getCexpname());
        mainPro.setDprice(item.getDprice());
        mainPro.setIsSelect(true);
        mainPro.setBallowchangeqty(item.getBallowchangeqty());
        // Both branches show the same texts; the difference is that items whose quantity cannot
        // change lose the minus and plus controls.
        if (mainPro.getBallowchangeqty().equals("TRUE")) {
            maintain_info_meal_num.setText("1");
            maintain_info_meal_oil.setText("" + mainPro.getCexpname());
            maintain_info_meal_size.setText("" + mainPro.getCmemo());
            maintain_info_meal_sum.setText("¥ " + mainPro.getDprice());
        } else {
            maintain_info_meal_add.setVisibility(View.GONE);
            maintain_info_meal_reduce.setVisibility(View.GONE);
            maintain_info_meal_num.setText("1");
            maintain_info_meal_oil.setText("" + mainPro.getCexpname());
            maintain_info_meal_size.setText("" + mainPro.getCmemo());
            maintain_info_meal_sum.setText("¥ " + mainPro.getDprice());
        }
        // The brand change button follows the same quantity flag, not the item's alternatives
        // flag.
        if (mainPro.getBallowchangeqty().equals("TRUE")) {
            maintain_info_meal_change.setVisibility(View.VISIBLE);
        } else {
            maintain_info_meal_change.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /***
     * 初始化车辆
     */
    private void initMyCar() {
        //访问数据库获取车辆列表
        mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        //如果数据库不为空
        if (mMyCarList != null && mMyCarList.size() > 0) {
            //查看本地有啥车，不为空时如果包含车就选取最后选择车辆
            if (ProfileUtil.getValue(this, "addwash_order_car") != null) {
                // The local car list is used when it has cars; the car whose index matches the
                // profile entry saved by checkOrderInfo is picked, and the loop has no break, so
                // the last match wins.
                for (int i = 0; i < mMyCarList.size(); i++) {
                    if (mMyCarList.get(i).getIndex() == Integer.valueOf(ProfileUtil.getValue(this, "addwash_order_car"))) {
                        myCar = mMyCarList.get(i);
                        maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                        maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
                        havecar = true;
                    }
                }
            } else {
                // No saved choice yet, so the first car is used.
                myCar = mMyCarList.get(0);
                maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
                havecar = true;
            }
            // A saved index that matches no car leaves havecar false, and the first car is shown
            // instead.
            if (!havecar) {
                myCar = mMyCarList.get(0);
                maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
            }
        } else {
            // No cars stored locally, so the list is fetched from the server and code 3 runs
            // showMyCar.
            loadMyCar();
        }
    }


    private void showMyCar() {
        // returnCarId holds the id that MyCarAddActivity returned; when it is positive the car
        // with that id is shown, matched by getId rather than by the saved index.
        if(Integer.valueOf(returnCarId)>0){
            if (mMyCarList != null && mMyCarList.size() > 0) {
                for(int b=0;b<mMyCarList.size(); b++) {
                    if(Integer.valueOf(returnCarId)==mMyCarList.get(b).getId()){
                        myCar = mMyCarList.get(b);
                        maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                        maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
                        havecar = true;
                    }
                }
            }
            // Resetting to "0" makes the next load fall back to the saved-index rule instead of
            // reusing an old return.
            returnCarId="0";
        }else{
            // Same selection rule as initMyCar, used when no car was just returned.
            if (mMyCarList != null && mMyCarList.size() > 0) {
                //查看本地有啥车，不为空时如果包含车就选取最后选择车辆
                if (ProfileUtil.getValue(this, "addwash_order_car") != null) {
                    for (int i = 0; i < mMyCarList.size(); i++) {
                        if (mMyCarList.get(i).getIndex() == Integer.valueOf(ProfileUtil.getValue(this, "addwash_order_car"))) {
                            myCar = mMyCarList.get(i);
                            maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                            maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
                            havecar = true;
                        }
                    }
                } else {
                    myCar = mMyCarList.get(0);
                    maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                    maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
                    havecar = true;
                }
                if (!havecar) {
                    myCar = mMyCarList.get(0);
                    maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
                    maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
                }
            }
        }

    }

    /***
     * 从服务器加载车辆列表
     */
    private void loadMyCar() {
        Thread loadWashcarThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; the user id comes from the login state of this
                    // activity.
                    int userId = HFUtils.getLoginUserId(MainTainInfoActivity.this);
                    ArrayList<MyCarEntity> myCars = mService.LoadMyCarList(userId);
                    // The shared list is cleared and refilled in place rather than replaced, so
                    // other code holding mMyCarList sees the new cars; a null reply leaves it
                    // empty.
                    mMyCarList.clear();
                    if (myCars != null) {
                        mMyCarList.addAll(myCars);
                    }
                    // Code 3 hands the refreshed list to showMyCar on the handler's thread.
                    mHandler.sendEmptyMessage(3);
                } catch (Exception e) {
                    mMyCarList.clear();
                    Log.e("result", "获取车辆列表错误:" + e.getMessage());
                    // On failure the list is emptied and code -2 is sent, which the handler does
                    // not handle.
                    mHandler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
                super.run();
            }
        };
        loadWashcarThread.start();
    }

    /**
     * The parameter becomes the message code, so callers choose between the first attempt (1) and
     * the final one (2).
     */
    private void loadMeal(int i) {
        Thread loadMealThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Only empty lists are fetched, so a second attempt does not replace items
                    // that already arrived; the fields are reassigned from this thread before the
                    // message is sent.
                    if (descriptionEntity.size() == 0)
                        descriptionEntity = mService.LoadMaintenanceSetItems(mealId);
                    if (optionalPro.size() == 0)
                        optionalPro = mService.LoadMaintenanceOtherItemsBySet(mealId, false);
                    mHandler.sendEmptyMessage(i);
                } catch (Exception e) {
                    // Any exception ends the load with code 401 and no retry.
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        };
        loadMealThread.start();
    }

    private void PayFor() {
        showDialogLoading("支付确认中...");
        Thread baoyangThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Confirms payment of the pay order created for this order; the finish flag
                    // comes from the order entity itself.
                    String result = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
                    // Only an empty reply counts as success and sends code 15; any other reply or
                    // an exception sends nothing, so the loading dialog opened above stays up.
                    if (result.equals("")) {
                        mHandler.sendEmptyMessage(15);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        baoyangThread.start();
    }

    /**
     * Starts a fresh payDetail from the chosen coupons only; with no coupons an empty list is
     * still sent.
     */
    private void mosaicPayDetail() {
        payDetail = new ArrayList<>();
        if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
            payDetail.addAll(couponsPayDetail);
        }
        insertPayDetail();
    }

    /**
     * Sends the pay details for the order's pay order id; an empty reply means success (code 13),
     * anything else is carried as the message object under code -13.
     */
    private void insertPayDetail() {
        Thread baoyangThread = new Thread() {
            @Override
            public void run() {
                try {
                    String result = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);
                    Message message = new Message();
                    if (result.equals("")) {
                        message.obj = result;
                        message.what = 13;
                        mHandler.sendMessage(message);
                    } else {
                        message.obj = result;
                        message.what = -13;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        baoyangThread.start();
    }

    /***
     * 替换主故障件弹窗
     */
    private void setSelectMainView() {
        // Builds a full-screen focusable popup listing goodsList, the alternatives fetched for the
        // main item by the no-argument changeMainItem.
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.cosmetology_goods, null);
        // The popup is created as focusable and full size; the title, close button and the blank
        // area kongbai all dismiss it.
        final PopupWindow  popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView gridview_title = (TextView) layout.findViewById(R.id.gridview_title);
        LinearLayout kongbai = (LinearLayout) layout.findViewById(R.id.kongbai);
        gridview_title.setText("请选择品牌");
        Button cosmetoloty_goods_btn = (Button) layout.findViewById(R.id.cosmetoloty_goods_btn);
        cosmetoloty_goods_list = (ListView) layout.findViewById(R.id.cosmetoloty_goods_list);
        cosmetoloty_goods_list.setSelector(new ColorDrawable(0));
        mAdapter = new CarCosmetologyGoodsAdapter(this, goodsList);
        cosmetoloty_goods_list.setAdapter(mAdapter);
        cosmetoloty_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old price times quantity is taken out before the fields are replaced and the
                // new product added back. Example: 120 times 2 in a total of 300, swapped to 150,
                // gives 300 - 240 + 300 = 360.
                selSum -= mainPro.getDprice() * mainPro.getNum();
                mainPro.setDprice(goodsList.get(position).getDprice());
                mainPro.setCexpname(goodsList.get(position).getCexpname());
                mainPro.setCmemo(goodsList.get(position).getCmemo());
                mainPro.setIexpid(goodsList.get(position).getIexpid());
                mainPro.setCpresentids(goodsList.get(position).getCpresentids());
                // The quantity is kept across the swap; the item count does not change, so only
                // the total label is refreshed.
                selSum += mainPro.getDprice() * mainPro.getNum();
                maintain_info_sum.setText(selSum + "");
                maintain_info_meal_oil.setText("" + mainPro.getCexpname());
                maintain_info_meal_size.setText("" + mainPro.getCmemo());
                maintain_info_meal_sum.setText("¥ " + mainPro.getDprice());
                // The adapter exists only when optional items were loaded, so it is checked before
                // refreshing.
                if (otherAdapter != null) {
                    otherAdapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
        cosmetoloty_goods_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        kongbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout popupwindow = (LinearLayout) layout.findViewById(R.id.popupwindow);
        popupWindow.showAtLocation((View) findViewById(R.id.activity_maintain_info_linear), Gravity.CENTER, 0, 0);
    }

    /***
     * 替换消耗件弹窗
     */
    private void setSelectView() {
        // Same popup as setSelectMainView but it replaces the optional row at changePo, which
        // changeOtherItem set before fetching the alternatives.
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.cosmetology_goods, null);
        final PopupWindow  popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView gridview_title = (TextView) layout.findViewById(R.id.gridview_title);
        LinearLayout kongbai = (LinearLayout) layout.findViewById(R.id.kongbai);
        gridview_title.setText("请选择品牌");
        Button cosmetoloty_goods_btn = (Button) layout.findViewById(R.id.cosmetoloty_goods_btn);
        cosmetoloty_goods_list = (ListView) layout.findViewById(R.id.cosmetoloty_goods_list);
        cosmetoloty_goods_list.setSelector(new ColorDrawable(0));
        mAdapter = new CarCosmetologyGoodsAdapter(this, goodsList);
        cosmetoloty_goods_list.setAdapter(mAdapter);
        cosmetoloty_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An unselected row has no share in selSum, so the old price is taken out and the
                // new one added back only when the row is selected.
                if (selItem.get(changePo).isSelect()) {
                    selSum -= selItem.get(changePo).getDprice() * selItem.get(changePo).getNum();
                }
                selItem.get(changePo).setDprice(goodsList.get(position).getDprice());
                selItem.get(changePo).setCexpname(goodsList.get(position).getCexpname());
                selItem.get(changePo).setCmemo(goodsList.get(position).getCmemo());
                selItem.get(changePo).setIexpid(goodsList.get(position).getIexpid());
                selItem.get(changePo).setCpresentids(goodsList.get(position).getCpresentids());
                if (selItem.get(changePo).isSelect()) {
                    selSum += selItem.get(changePo).getDprice() * selItem.get(changePo).getNum();
                }
                maintain_info_sum.setText(selSum + "");
                // Here otherAdapter is used without a check because this popup is only reachable
                // from its own rows.
                otherAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        cosmetoloty_goods_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        kongbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout popupwindow = (LinearLayout) layout.findViewById(R.id.popupwindow);
        popupWindow.showAtLocation((View) findViewById(R.id.activity_maintain_info_linear), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Handles the screen's buttons and the order dialog's submit button, all registered with
        // this activity as their listener.
        switch (v.getId()) {
            case R.id.maintain_info_car_relative:
                // With cars on hand the picker returns one under request 99; without any, the add
                // screen is opened under request 909.
                if (mMyCarList != null && mMyCarList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainTainInfoActivity.this, MyCarSelectActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mMyCarList);
                    intent.putExtra("selectcar", true);
                    startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MyCarAddActivity.class);
                    startActivityForResult(intent, 909);
                }
                break;
            case R.id.maintain_info_back:
                finish();
                break;
            case R.id.maintain_info_addorder:
                // The dialog is built first so that the coupon count thread, which reports through
                // code 4, finds its views; the count is asked for the current selSum.
                showDialogForOrder();
                loadMyCoupon(mealId, selSum);
                break;
            // The order dialog closes before the loading dialog opens; case -7 hides the loading
            // dialog if the order fails.
            case R.id.dialog_maintain_addorder_btn:
                payDialog.dismiss();
                showDialogLoading("订单生成中");
                checkOrderInfo();
                break;
            case R.id.maintain_info_meal_reduce:
                // The main item never goes below 1.
                if (mainPro.getNum() == 1) {
                    return;
                }
                // Each step moves one unit of the main item's price and one unit in selNum.
                selSum -= mainPro.getDprice();
                mainPro.setNum(mainPro.getNum() - 1);
                maintain_info_meal_num.setText(mainPro.getNum() + "");
                selNum--;
                maintain_info_num.setText("共" + selNum + "项");
                maintain_info_sum.setText(selSum + "");
                break;
            case R.id.maintain_info_meal_add:
                selSum += mainPro.getDprice();
                mainPro.setNum(mainPro.getNum() + 1);
                maintain_info_meal_num.setText(mainPro.getNum() + "");
                selNum++;
                maintain_info_num.setText("共" + selNum + "项");
                maintain_info_sum.setText(selSum + "");
                break;
            // Fetches alternative products for the main item; the popup opens from code 203 once
            // they arrive.
            case R.id.maintain_info_meal_change:
                changeMainItem();
                break;
            // Opens the add screen with the current car for editing; its result under request 909
            // reloads the car list.
            case R.id.maintain_info_mileage_relative:
                Intent intent = new Intent();
                intent.setClass(this, MyCarAddActivity.class);
                intent.putExtra("mycar", myCar);
                startActivityForResult(intent, 909);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server how many coupons fit this order total and package id, stores the count in
     * coupons and sends code 4; an exception only prints its trace.
     */
    private void loadMyCoupon(int id, double balance) {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, 1, OrderTypeEnum.MeiRong.getIndex(), balance, String.valueOf(id));
                    mHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }

    private void showDialogForOrder() {
        // Builds a new dialog each time and clears any coupon chosen earlier, so a reopened dialog
        // starts with no discount.
        payDialog = new Dialog(this, R.style.DialogBottomStyle);
        couponsPayDetail = new ArrayList<>();
        coupons_sumbalance = 0;
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.dialog_maintain_addorder, null);
        //取消
        dialog_maintain_addorder_back = (LinearLayout) layout.findViewById(R.id.dialog_maintain_addorder_back);
        // This listener is replaced by the confirmation listener set further down.
        dialog_maintain_addorder_back.setOnClickListener(this);
        //车牌
        dialog_maintain_addorder_carplate = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_carplate);
        //车型
        dialog_maintain_addorder_carinfo = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_carinfo);
        //上次保养时间
        dialog_maintain_addorder_caragency = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_caragency);
        //手机号
        dialog_maintain_addorder_edit = (EditText) layout.findViewById(R.id.dialog_maintain_addorder_edit);
        //删除
        dialog_maintain_addorder_del = (ImageView) layout.findViewById(R.id.dialog_maintain_addorder_del);
        //优惠券
        dialog_maintain_addorder_coupon_linear = (LinearLayout) layout.findViewById(R.id.dialog_maintain_addorder_coupon_linear);
        //提交订单
        dialog_maintain_addorder_btn = (LinearLayout) layout.findViewById(R.id.dialog_maintain_addorder_btn);
        //总价
        dialog_maintain_addorder_sum = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_sum);
        // The submit button reports to this activity's onClick, which starts checkOrderInfo.
        dialog_maintain_addorder_btn.setOnClickListener(this);
        // The coupon picker gets the order total, package id and any coupons already chosen, and
        // answers under request 11 with result code 11, handled in onActivityResult.
        dialog_maintain_addorder_coupon_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderbalance", selSum);
                intent.putExtra("agentid", 1);
                intent.putExtra("agenttype", OrderTypeEnum.MeiRong.getIndex());
                intent.putExtra("expId",mealId);
                intent.setClass(MainTainInfoActivity.this, CouponListActivity.class);
                intent.putExtra("choseint", -1);
                if (couponsPayDetail != null && couponsPayDetail.size() > 0) {
                    intent.putExtra("payDetail", (Serializable) couponsPayDetail);
                }
                startActivityForResult(intent, 11);
            }
        });
        dialog_maintain_addorder_coupon_sel = (LinearLayout) layout.findViewById(R.id.dialog_maintain_addorder_coupon_sel);
        dialog_maintain_addorder_coupon_unsel = (LinearLayout) layout.findViewById(R.id.dialog_maintain_addorder_coupon_unsel);
        dialog_maintain_addorder_coupon_price = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_coupon_price);
        dialog_maintain_addorder_coupon_num = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_coupon_num);
        dialog_maintain_addorder_coupon_name = (TextView) layout.findViewById(R.id.dialog_maintain_addorder_coupon_name);
        // The chosen-coupon row starts hidden; onActivityResult and code 4 switch between the two
        // rows.
        dialog_maintain_addorder_coupon_sel.setVisibility(View.GONE);
        dialog_maintain_addorder_coupon_unsel.setVisibility(View.VISIBLE);

        // Without a car no order can be built, so the add-car screen is opened and this screen is
        // closed; the dialog is never shown.
        if (myCar == null) {
            ToastUtils.showShort("请添加车辆信息");
            Intent intent = new Intent();
            intent.setClass(this, MyCarAddActivity.class);
            startActivityForResult(intent, 909);
            finish();
            return;
        }
        dialog_maintain_addorder_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
        // Splits the plate after its first two characters with a middle dot, so "AB12345" shows as
        // "AB·12345"; the plate needs at least two characters.
        dialog_maintain_addorder_carplate.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
        // A missing date may arrive as null or as the text "null" or "NULL"; all three show the
        // no-data text.
        if (myCar.getDmaintaindate() == null || myCar.getDmaintaindate().equals("null") || myCar.getDmaintaindate().equals("NULL")) {
            dialog_maintain_addorder_caragency.setText("上次保养时间　 暂无数据");
        } else {
            // Keeps the first 11 characters of the stored date text, which must be at least that
            // long.
            dialog_maintain_addorder_caragency.setText("上次保养时间　 " + myCar.getDmaintaindate().substring(0, 11));
        }
        // The dialog cannot be cancelled by the system, so this button is the way out, and it asks
        // for confirmation before closing.
        dialog_maintain_addorder_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payDialog.isShowing()) {
                    MaterialDialog dialog = new MaterialDialog(MainTainInfoActivity.this, "是否取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
                        @Override
                        public void click(MaterialDialog dialog) {
                            payDialog.dismiss();
                            dialog.dismiss();
                        }
                    }, new MaterialDialog.OnCloseListener() {
                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }, com.android.hfbaseapi.R.style.MyDialogStyle);
                    dialog.show();
                }
            }
        });
        // When no non-empty maintain_order_phone entry is stored, the login user name is used;
        // otherwise the text comes from the agency_order_phone entry.
        if (ProfileUtil.getValue(this, "maintain_order_phone") != null) {
            if (ProfileUtil.getValue(this, "maintain_order_phone").equals("")) {
                dialog_maintain_addorder_edit.setText(Global.loginUserName);
            } else {
                dialog_maintain_addorder_edit.setText(ProfileUtil.getValue(this, "agency_order_phone"));
            }
        } else {
            dialog_maintain_addorder_edit.setText(Global.loginUserName);
        }
        // Places the cursor after the prefilled text.
        dialog_maintain_addorder_edit.setSelection(dialog_maintain_addorder_edit.getText().length());
        dialog_maintain_addorder_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_maintain_addorder_edit.setText("");
            }
        });
        dialog_maintain_addorder_sum.setText("去支付" + selSum + "元");

        // Sizes the window full width and as tall as its content, anchored to the bottom of the
        // screen.
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        payDialog.setCancelable(false);
        payDialog.setContentView(layout);
        payDialog.show();
    }

    private void checkOrderInfo() {
        // Stores the chosen car's index so that initMyCar selects it next time.
        ProfileUtil.updateValue(this, "addwash_order_car", String.valueOf(myCar.getIndex()));
        // Order lines use "id,qty" joined by "|". Example: main item 10 at quantity 2, included
        // item 21 and selected row 33 at quantity 1 give "10,2|21,1|33,1".
        goods = mainPro.getIexpid() + "," + mainPro.getNum();
        // Included zero-price items always go in at quantity 1.
        if(mastOpp!=null&&mastOpp.size()>0){
            for(int c=0;c<mastOpp.size();c++){
                goods=goods+"|"+mastOpp.get(c).getIexpid() + ",1";
            }
        }
        // Only selected rows are sent, each with its own quantity.
        for (int i = 0; i < selItem.size(); i++) {
            if (selItem.get(i).isSelect()) {
                goods += "|" + selItem.get(i).getIexpid() + "," + selItem.get(i).getNum();
            }
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Sends the order with the total selSum and the phone text from the dialog;
                    // the call runs off the main thread and its reply lands in resultOrder.
                    resultOrder = mService.AddOrder_BaoYang(Global.loginUserId, 1, goods, selSum, Global.lon, Global.lat, "", myCar.getPlate().toString(), myCar.getCarbname() + "," + myCar.getModelname(), myCar.getColor().toString() ,"","","",dialog_maintain_addorder_edit.getText().toString(),"","",String.valueOf(mealId),"Android.versionCode:" + 89);
                    // A numeric reply is the new order id, so the order is loaded into orderEntity
                    // before code 7 starts the coupon step; other replies are shown as text by
                    // code -7.
                    if (StringUtil.isNum(resultOrder)) {
                        orderEntity = mService.LoadMyOrderInfo(Long.valueOf(resultOrder));
                        mHandler.sendEmptyMessage(7);
                    } else {
                        mHandler.sendEmptyMessage(-7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A fixed failure text replaces whatever the call returned so that the toast
                    // under code -7 has something to show.
                    resultOrder = "订单生成失败";
                    mHandler.sendEmptyMessage(-7);
                }
                super.run();
            }
        };
        thread.start();
    }

    /**
     * Fetches alternatives for the main item's current id; a non-null list opens the popup through
     * code 203, null sends -203 and an exception 401.
     */
    private void changeMainItem() {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    goodsList = new ArrayList<>();
                    goodsList = mService.LoadMaintenanceSubGoodsList(mainPro.getIexpid());
                    if (goodsList != null) {
                        mHandler.sendEmptyMessage(203);
                    } else {
                        mHandler.sendEmptyMessage(-203);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }

    /**
     * Index into selItem of the row whose brand is being replaced; -1 until a row's change button
     * is pressed.
     */
    private int changePo = -1;

    /**
     * changePo is set before the thread starts so that the popup from code 202 knows which row to
     * update.
     */
    private void changeOtherItem(int id, int i) {
        changePo = i;
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    goodsList = new ArrayList<>();
                    goodsList = mService.LoadMaintenanceSubGoodsList(id);
                    if (goodsList != null) {
                        mHandler.sendEmptyMessage(202);
                    } else {
                        mHandler.sendEmptyMessage(-202);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }


    /**
     * Reads selItem directly on each call, so changes made by addItem, reduceItem, checkItem and
     * setSelectView show after notifyDataSetChanged.
     */
    private class MainTainAdapter extends BaseAdapter {
        private Context context;

        private MainTainAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return selItem.size();
        }

        @Override
        public Object getItem(int position) {
            return selItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through ViewHolder and binds fresh listeners on each call, so a
         * recycled row always acts on its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_maintain_otherlist, null);
                holder.item_maintain_other_name = (TextView) convertView.findViewById(R.id.item_maintain_other_name);
                holder.item_maintain_other_memo = (TextView) convertView.findViewById(R.id.item_maintain_other_memo);
                holder.item_maintain_other_price = (TextView) convertView.findViewById(R.id.item_maintain_other_price);
                holder.item_maintain_other_num = (TextView) convertView.findViewById(R.id.item_maintain_other_num);
                holder.item_maintain_other_reduce = (TextView) convertView.findViewById(R.id.item_maintain_other_reduce);
                holder.item_maintain_other_add = (TextView) convertView.findViewById(R.id.item_maintain_other_add);
                holder.item_maintain_other_change = (TextView) convertView.findViewById(R.id.item_maintain_other_change);
                holder.item_maintain_other_image = (ImageView) convertView.findViewById(R.id.item_maintain_other_image);
                holder.item_maintain_other_re = (RelativeLayout) convertView.findViewById(R.id.item_maintain_other_re);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MaintainItemEntity item = selItem.get(position);
            // Only rows whose quantity may change get the minus and plus controls and the quantity
            // text.
            if (item.getBallowchangeqty().equals("TRUE")) {
                holder.item_maintain_other_reduce.setVisibility(View.VISIBLE);
                holder.item_maintain_other_add.setVisibility(View.VISIBLE);
                holder.item_maintain_other_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reduceItem(position);
                    }
                });
                holder.item_maintain_other_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addItem(position);
                    }
                });
                holder.item_maintain_other_num.setText(item.getNum() + "");
            } else {
                holder.item_maintain_other_reduce.setVisibility(View.GONE);
                holder.item_maintain_other_add.setVisibility(View.GONE);
                holder.item_maintain_other_num.setVisibility(View.GONE);
            }
            // The change button appears only for rows that have alternatives, and it fetches them
            // by the row's own id.
            if (item.isBhadsub()) {
                holder.item_maintain_other_change.setVisibility(View.VISIBLE);
                holder.item_maintain_other_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeOtherItem(item.getIexpid(), position);
                    }
                });
            } else {
                holder.item_maintain_other_change.setVisibility(View.GONE);
            }
            // The selected state decides which check image the row shows.
            if (item.isSelect()) {
                holder.item_maintain_other_image.setBackgroundResource(R.drawable.maintain_list_check);
            } else {
                holder.item_maintain_other_image.setBackgroundResource(R.drawable.ic_check_pay_unchkck);
            }
            holder.item_maintain_other_name.setText(item.getCexpname());
            if(item.getCmemo().isEmpty()){
                holder.item_maintain_other_memo.setVisibility(View.GONE);
            }else {
                holder.item_maintain_other_memo.setText(item.getCmemo());
            }
            holder.item_maintain_other_price.setText("¥ " + item.getDprice());
            // Tapping anywhere on the row toggles its selection through checkItem.
            holder.item_maintain_other_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkItem(position);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView item_maintain_other_name, item_maintain_other_memo, item_maintain_other_price,
                    item_maintain_other_num, item_maintain_other_reduce, item_maintain_other_add, item_maintain_other_change;
            ImageView item_maintain_other_image;
            RelativeLayout item_maintain_other_re;
        }
    }

    /**
     * Ignores positions past the end of selItem.
     */
    private void addItem(int position) {
        if (position >= selItem.size()) {
            return;
        }
        // Adding to a row at zero also selects it; example: a 35-priced row at 0 becomes 1 and
        // selected, selNum gains 1 and selSum 35.
        if (selItem.get(position).getNum() == 0) {
            selItem.get(position).setNum(selItem.get(position).getNum() + 1);
            selItem.get(position).setIsSelect(true);
            if (selItem.get(position).isSelect()) {
                selNum++;
                maintain_info_num.setText("共" + selNum + "项");
                selSum += selItem.get(position).getDprice();
                maintain_info_sum.setText(selSum + "");
            }
        } else {
            // Above zero the quantity always grows, but the totals change only for a selected row.
            selItem.get(position).setNum(selItem.get(position).getNum() + 1);
            if (selItem.get(position).isSelect()) {
                selNum++;
                maintain_info_num.setText("共" + selNum + "项");
                selSum += selItem.get(position).getDprice();
                maintain_info_sum.setText(selSum + "");
            }
        }
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores positions past the end of selItem.
     */
    private void reduceItem(int position) {
        if (position >= selItem.size()) {
            return;
        }
        // Dropping from 1 to 0 takes the unit out of the totals and then deselects the row, the
        // reverse of the first addItem step.
        if (selItem.get(position).getNum() == 1) {
            selItem.get(position).setNum(selItem.get(position).getNum() - 1);
            if (selItem.get(position).isSelect()) {
                selNum--;
                maintain_info_num.setText("共" + selNum + "项");
                selSum -= selItem.get(position).getDprice();
                maintain_info_sum.setText(selSum + "");
            }
            selItem.get(position).setIsSelect(false);
        } else {
            // A row already at zero is left as it is.
            if (selItem.get(position).getNum() == 0) {
            } else {
                selItem.get(position).setNum(selItem.get(position).getNum() - 1);
                if (selItem.get(position).isSelect()) {
                    selNum--;
                    maintain_info_num.setText("共" + selNum + "项");
                    selSum -= selItem.get(position).getDprice();
                    maintain_info_sum.setText(selSum + "");
                }
            }
        }
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles a row as a whole. Example: a selected row at quantity 3 priced 35 loses 3 units and
     * 105 and drops to 0; selecting it again puts back 1 unit and 35.
     */
    private void checkItem(int position) {
        if (position >= selItem.size()) {
            return;
        }
        if (selItem.get(position).isSelect()) {
            selItem.get(position).setIsSelect(false);
            selNum -= selItem.get(position).getNum();
            selSum -= selItem.get(position).getDprice() * selItem.get(position).getNum();
            selItem.get(position).setNum(0);
        } else {
            selItem.get(position).setIsSelect(true);
            selItem.get(position).setNum(1);
            selNum += selItem.get(position).getNum();
            selSum += selItem.get(position).getDprice() * selItem.get(position).getNum();
        }

        maintain_info_num.setText("共" + selNum + "项");
        maintain_info_sum.setText(selSum + "");
        otherAdapter.notifyDataSetChanged();
    }
    /**
     * Car id text returned by MyCarAddActivity; showMyCar reads it after the car list reloads and
     * resets it to "0".
     */
    String returnCarId = "0";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads extras, so a result without data is ignored.
        if (data == null) {
            return;
        }
        // Result code 99 is checked before the request codes, so it wins even when the request was
        // 909.
        if (resultCode == 99) {
            Bundle bundle = data.getExtras();
            myCar = bundle.getParcelable("car");
            maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
            maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
        } else if (resultCode == 909) {
            // A car was added or edited, so the list is reloaded from the server and showMyCar
            // later selects the returned id.
            Bundle bundle = data.getExtras();
            returnCarId = bundle.getString("returnCarId");
            loadMyCar();
        } else if (requestCode == 909) {
            Bundle bundle = data.getExtras();
            returnCarId = bundle.getString("returnCarId");
            loadMyCar();
        } else if (requestCode == 99) {
            // The picker returned a car with another result code; it is shown the same way.
            Bundle bundle = data.getExtras();
            myCar = bundle.getParcelable("car");
            maintain_info_carstyle.setText(myCar.getCarbname() + "-" + myCar.getModelname());
            maintain_info_mileage.setText(myCar.getImaintainmileage() + "");
        }
        // The coupon result is checked on its own, after the car branches above.
        if (resultCode == 11) { //优惠券
            // A missing maxmon (-1) is treated as 0.
            double indentMoney = data.getDoubleExtra("maxmon", -1);
            if (indentMoney == -1) {
                indentMoney = 0;
            }
            double canEcess = data.getDoubleExtra("canEcess", 0);
            // Without a maximum the canEcess amount is the discount. Example: maxmon absent and
            // canEcess 30 give a discount of 30.
            if (indentMoney == 0) {
                coupons_sumbalance = canEcess;
            } else {
                coupons_sumbalance = indentMoney;
            }
            couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");
            String couponName = data.getStringExtra("couponName");
            // An empty choice removes the discount and brings back the unselected row.
            if (couponsPayDetail.size() == 0) {
                coupons_sumbalance = 0;
                dialog_maintain_addorder_coupon_sel.setVisibility(View.GONE);
                dialog_maintain_addorder_coupon_unsel.setVisibility(View.VISIBLE);
            } else if (couponsPayDetail.size() == 1) {
                // One coupon shows its name; below, the remaining amount is selSum minus the
                // discount, shown as 0 when the coupons cover the order.
                dialog_maintain_addorder_coupon_name.setText(couponName);
                dialog_maintain_addorder_coupon_sel.setVisibility(View.VISIBLE);
                dialog_maintain_addorder_coupon_unsel.setVisibility(View.GONE);
                dialog_maintain_addorder_coupon_price.setText(coupons_sumbalance + "");
                // Example: selSum 200 and discount 50 show 150 still to pay.
                if (selSum - coupons_sumbalance > 0) {
                    dialog_maintain_addorder_sum.setText("去支付" + selSum + "元(仍需支付" + (selSum - coupons_sumbalance) + "元)");
                } else {
                    dialog_maintain_addorder_sum.setText("去支付" + selSum + "元(仍需支付0元)");
                }
            } else {
                // Several coupons show their count instead of a name; the amounts are worked out
                // the same way.
                dialog_maintain_addorder_coupon_name.setText("已选择" + couponsPayDetail.size() + "张优惠券");
                dialog_maintain_addorder_coupon_sel.setVisibility(View.VISIBLE);
                dialog_maintain_addorder_coupon_unsel.setVisibility(View.GONE);
                dialog_maintain_addorder_coupon_price.setText(coupons_sumbalance + "");
                if (selSum - coupons_sumbalance > 0) {
                    dialog_maintain_addorder_sum.setText("去支付" + selSum + "元(仍需支付" + (selSum - coupons_sumbalance) + "元)");
                } else {
                    dialog_maintain_addorder_sum.setText("去支付" + selSum + "元(仍需支付0元)");
                }
            }
        }
    }

    /**
     * Value of the chosen coupons; showDialogForOrder resets it to 0 and code 13 compares it with
     * selSum to pick between the payment screen and PayFor.
     */
    private double coupons_sumbalance = 0;
}
