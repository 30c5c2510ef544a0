/*
 * Shows the car agency service page and takes the user from choosing a car and a service item to a
 * placed order, which is then paid or confirmed. onCreate loads a web page and ad images, starts a
 * reverse geocode of the current location to get a default pickup address, and picks the user's
 * car from local storage or else from the web service. Network calls run on new background threads
 * that store results in fields and post numbered messages to mHandler, which updates the views on
 * the main thread. An order goes through the item sheet, an optional station, address or coupon
 * screen, and the order form. Messages 11, 13 and 15 then add the order, store its pay details,
 * and either open the payment page or confirm a fully covered payment.
 */
package com.android.ui.agency;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.adapter.agency.AgencyItemSelectAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.AppADEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.SecurityItemEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.android.module.util.JumpTool;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CouponListActivity;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarSelectActivity;
import com.android.ui.OrderAddressSelect;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.widght.MaterialDialog;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back, address and order buttons of the form built in
 * showAddOrderDialog; onClick tells them apart by view id.
 */
public class AgencyIntroducerWithStationActivity extends BaseActivity implements View.OnClickListener {

    public void clickc9() {
        // Hands the fixed privacy page address to JumpTool.Jump, with an empty second argument.
        JumpTool.Jump(this, "", "https://app.agencyservice.example/daibanPRIVACY.html");
    }

    public void adf11() {
        // Opens the add-car screen with the current car under the extra "mycar" and request code
        // 909. onActivityResult then reads returnCarId and reloads the car list from the service.
        Intent intent1 = new Intent();
        intent1.setClass(AgencyIntroducerWithStationActivity.this, MyCarAddActivity.class);
        intent1.putExtra("mycar", myCar);
        startActivityForResult(intent1, 909);
    }

    public static void actStart(Context context)
    {
        // Starts this screen from any Context. onCreate reads no intent extras, so none are
        // passed.
        Intent intent = new Intent(context, AgencyIntroducerWithStationActivity.class);
        context.startActivity(intent);
    }
    public void adf()
    {
        finish();
    }

    public void adf6() {
        // Selects the door-to-door tab. setimg puts the matching process ad into the info image,
        // and the text colours and rounded backgrounds are swapped so this tab is blue and the
        // self-drive tab is grey. If the ad list has not arrived yet, setimg leaves the image as
        // it was but the colours still switch.
        setimg("代办流程上门", agency_introduce_info);
        agency_introduce_shangmen.setTextColor(Color.rgb(25, 102, 255));
        agency_introduce_shangmen.setBackgroundResource(R.drawable.background_yuanjiao_agency_select_left);

        agency_introduce_zijia.setTextColor(Color.rgb(51, 51, 51));
        agency_introduce_zijia.setBackgroundResource(R.drawable.background_yuanjiao_agency_unselect_right);
    }

    public void adf7() {
        // Mirror of adf6 for the self-drive tab: the self-drive process ad goes into the same
        // image, and the colours and left/right backgrounds are reversed.
        setimg("代办流程自驾", agency_introduce_info);
        agency_introduce_shangmen.setTextColor(Color.rgb(51, 51, 51));
        agency_introduce_shangmen.setBackgroundResource(R.drawable.background_yuanjiao_agency_unselect_left);

        agency_introduce_zijia.setTextColor(Color.rgb(25, 102, 255));
        agency_introduce_zijia.setBackgroundResource(R.drawable.background_yuanjiao_agency_select_right);

    }

    public void adf4() {
        // With at least one known car, opens the picker with the whole list and the flag
        // "selectcar" under request 99. The answer arrives either as resultCode 99 carrying the
        // chosen car, or as request 99 with another code, which rereads local storage. With no
        // cars it goes straight to the add screen (909).
        if (mMyCarList != null && mMyCarList.size() > 0) {
            Intent intent1 = new Intent();
            intent1.setClass(AgencyIntroducerWithStationActivity.this, MyCarSelectActivity.class);
            intent1.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mMyCarList);
            intent1.putExtra("selectcar", true);
            startActivityForResult(intent1, 99);
        } else {
            Intent intent1 = new Intent();
            intent1.setClass(AgencyIntroducerWithStationActivity.this, MyCarAddActivity.class);
            startActivityForResult(intent1, 909);
        }
    }

    public void adf9() {
        // Asks for confirmation first. ACTION_DIAL only fills the number into the phone app and
        // the user still places the call, so no call permission is used.
        MaterialDialog matDialog = new MaterialDialog(this, "是否要拨打客服热线 ?", "确定", "取消", new MaterialDialog.OnSureListener() {

            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0000-0000000"));

                startActivity(intent);
            }
        }, new MaterialDialog.OnCloseListener() {

            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle);

        matDialog.show();

    }

    public void adf2() {
        // Like adf11 but without a current car. The 909 result still reloads the list and selects
        // the returned car id.
        Intent intent = new Intent();
        intent.setClass(AgencyIntroducerWithStationActivity.this, MyCarAddActivity.class);
        startActivityForResult(intent, 909);
    }

    public void adf3() {
        // Guards the item sheet. itemList is filled by loadAgencyItem on a background thread that
        // posts no message, so a tap before it arrives, with an empty list, or with no car chosen
        // does nothing visible.
        if (itemList == null || itemList.size() == 0) return;
        if (null == myCar) return;
        showItemSelectDialog();
    }






    ImageView       agency_introduce_care;                       // 注意事项
    ImageView       agency_introduce_banner;

    ImageView       agency_introduce_need;                       // 所需材料
    TextView        agency_introduce_zijia,agency_introduce_shangmen;                       // 流程自驾/上门
    ImageView       agency_introduce_right;                       // 右下角功能
    ImageView       agency_introduce_introduce;                       // 代办介绍
    ImageView       agency_introduce_info;                       // 服务流程
    /**
     * agency_introduce_car shows the chosen car summary and agency_introduce_nocar the empty
     * state. initMyCar and showMyCar switch between them.
     */
    RelativeLayout    agency_introduce_car,agency_introduce_nocar;
    WebView           agency_introduce_web;
    /**
     * The car that the page, every order form and the order request use. It is set by initMyCar,
     * showMyCar or onActivityResult and is read without null checks when the form is built and the
     * order is sent, which is why adf3 stops while it is null.
     */
    private MyCarEntity      myCar; // 自己的车
    TextView        agency_introduce_carinfo,agency_introduce_carpalte,agency_introduce_caragency;

    // 选中的代办项
    private SecurityItemEntity item;
    /**
     * Service items for the current car's plate, replaced each time loadAgencyItem runs, for
     * example after showMyCar switches cars.
     */
    private List<SecurityItemEntity> itemList;
    /**
     * Holds either the new order's numeric id from AddOrder_DaiBan or, on failure, the text to
     * toast. Message 11 tells the two apart with StringUtil.isNum.
     */
    private String orderId;

    private LinearLayout	item_agency_addorder_back,item_agency_addorder_btn,item_agency_addorder_address_linear,item_agency_addorder_coupon_linear;
    private TextView item_agency_addorder_carplate,item_agency_addorder_carinfo,item_agency_addorder_caragency,item_agency_addorder_address,item_agency_addorder_address_type,item_agency_addorder_address_memo;
    private EditText item_agency_addorder_edit;
    private ImageView item_agency_addorder_del;
    /**
     * The order form dialog, rebuilt by each showAddOrderDialog call. Message 4, the back button
     * and the address result all call isShowing on it.
     */
    private Dialog payDialog;
    private LinearLayout item_agency_addorder_coupon_sel,item_agency_addorder_coupon_unsel;  // 优惠券可用可选
    private TextView item_agency_addorder_coupon_fuhao,item_agency_addorder_coupon_price,item_agency_addorder_coupon_num,item_agency_addorder_coupon_name,item_agency_addorder_sum;    // 优惠券金额，名称，可用张数

    /**
     * Boxed flag that starts null and is only ever set to true in this class, so it is compared
     * with Boolean.TRUE.equals to avoid unboxing null.
     */
    private Boolean havecar;
    private CustomerUtil dalHelper; // 本地数据存储类
    private CarCoolWebServiceUtil mService;
    /**
     * Cars known for the user. It is reassigned from local storage, or cleared and refilled by
     * loadMyCar's thread before message 2 lets showMyCar read it.
     */
    private List<MyCarEntity> mMyCarList;

    /**
     * Ad entries for this page, written by loadAdPhoto's thread and read by setimg once message 1
     * arrives.
     */
    private List<AppADEntity> adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_introduce_with_station);
        ButterKnife.bind(this);
        // The helpers and the empty car list must exist before findView, loc and initMyCar run,
        // because those start work that uses mService and mMyCarList at once.
        dalHelper = new CustomerUtil();
        mMyCarList = new ArrayList<MyCarEntity>();
        mService = new CarCoolWebServiceUtil();
        findView();
        loc();
        initMyCar();
    }

    // 加载网页和广告
    private void findView()
    {
        // Fixed web page for the body of the screen. loadAdPhoto then fetches the images, whose
        // arrival triggers showImg.
        agency_introduce_web.loadUrl("http://app.agencyservice.example/wechat1/Page/191231.html");

        loadAdPhoto();
    }

    // 初始化车辆数据
    private  void initMyCar()
    {
        // Local storage is tried first. Only an empty or missing list falls back to loadMyCar over
        // the network, which ends in showMyCar.
        mMyCarList = dalHelper.loadMyCars(getApplicationContext());
        if (mMyCarList != null && mMyCarList.size() > 0) { // 车信息大于0，显示本地默认车数据
            agency_introduce_nocar.setVisibility(View.GONE);
            agency_introduce_car.setVisibility(View.VISIBLE);
            // A stored default car index under "addwash_order_car" is matched against each car's
            // getIndex. The stored text is parsed with Integer.valueOf, so it must be numeric. If
            // several cars share that index, the last one wins.
            if(ProfileUtil.getValue(AgencyIntroducerWithStationActivity.this, "addwash_order_car")!=null) {
                for (int i = 0; i < mMyCarList.size(); i++) {
                    if (mMyCarList.get(i).getIndex() == Integer.valueOf(ProfileUtil.getValue(AgencyIntroducerWithStationActivity.this, "addwash_order_car"))) { // 默认车
                        myCar = mMyCarList.get(i);
                        agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                        // Splits the plate after its first two characters, so a plate "AB12345"
                        // shows as "AB·12345". Plates need at least two characters.
                        agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                        // Inspection dates arrive as text that may be null or the literal
                        // "null"/"NULL". A real date is cut to its first 11 characters, so it must
                        // be at least that long.
                        if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                            agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                        }else
                        {
                            agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                        }
                        havecar = true;
                    }
                }
            }
            else
            {
                // No stored default, so the first car in the list is used.
                myCar =mMyCarList.get(0);
                agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                    agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                }else
                {
                    agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                }
                havecar = true;

            }
            // Reached when havecar is still not TRUE, which means the stored default index matched
            // no car. The first car is used instead.
            if(!Boolean.TRUE.equals(havecar))
            {
                myCar = mMyCarList.get(0);
                agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                    agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                }else
                {
                    agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                }
            }

            // Items depend on the car's plate, so they are requested only after myCar is set.
            loadAgencyItem(); // 加载代办项目
        } else {
            loadMyCar(); // 获取网络车辆信息
        }
    }



    // 加载我的车辆列表
    private void loadMyCar() {
        // Each call starts a new thread. The shared list is cleared and refilled in place, then
        // message 2 lets showMyCar pick a car on the main thread. On failure the list is emptied
        // and -2 is posted.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<MyCarEntity> mCList = mService.LoadMyCarList(HFUtils.getLoginUserId(AgencyIntroducerWithStationActivity.this));
                    mMyCarList.clear();
                    if (mCList != null) {
                        mMyCarList.addAll(mCList);
                    }
                    mHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    mMyCarList.clear();
                    Log.e("result", "获取车辆列表错误:" + e.getMessage());
                    mHandler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
                super.run();
            }
        };

        thread.start();

    }

    // 加载代办项目
    private void loadAgencyItem() {
        // Without a car there is no plate to query, so nothing is loaded.
        if (null == myCar) return;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    itemList = new ArrayList<SecurityItemEntity>();
                    // Queries items of the DaiBanCheWu order type for the login user and plate. If
                    // the call throws, itemList keeps the empty list created just before it.
                    itemList = mService.LoadMyExpenseItem(
                            OrderTypeEnum.DaiBanCheWu.getIndex(),
                            Global.loginUserId, myCar.getPlate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Number of coupons usable for the current item and price. loadMyCoupon's thread writes it and
     * message 4 shows it.
     */
    int coupons; // 优惠券个数
    /**
     * Asks the service how many coupons fit this agent, order type, price and item id (sent as
     * text), then posts 4. A failure only prints the stack trace, so the form keeps its initial
     * coupon row.
     */
    private void loadMyCoupon(final int expenseItemId, final double price) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    coupons = mService.LoadMyCouponCountForOrder(Global.loginUserId, agentId,
                            OrderTypeEnum.DaiBanCheWu.getIndex(),
                            price, expenseItemId + "");
                    mHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * The same value goes into the coupon count query, the coupon screen extras and
     * AddOrder_DaiBan, so the three agree.
     */
    private int agentId = 1; // 设置代办的id都是为1

    // 界面加载广告
    private void loadAdPhoto() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    adList = new ArrayList<AppADEntity>();
                    // Ads are filtered by a category text and the city id, which is parsed as an
                    // integer. Message 1 is posted only when this call succeeds.
                    adList = mService.LoadAppPhotoADList("代办", Integer.valueOf(HFUtils.getCityId(AgencyIntroducerWithStationActivity.this)));
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }

    // 设置图片
    private void setimg(String title,ImageView img)
    {

        // 设置广告图片链接
        if(adList!=null&&adList.size()>0)
        {
            // setimg scans every ad. For each one whose title equals title exactly, it loads that
            // ad's image into img and makes a tap open the ad's link, if it has one. When several
            // ads share a title, the last one decides both image and link. An empty or unloaded
            // list leaves img untouched.
            for(int i=0;i<adList.size();i++)
            {
                if(adList.get(i).getCpatitle().equals(title))
                {

                    // finalI copies the loop index so the anonymous listener can capture it. The
                    // ad is looked up again at tap time.
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ads without a link keep the listener but do nothing when tapped.
                            if (!TextUtils.isEmpty(adList.get(finalI).getCurl())) {
                                JumpTool.Jump(AgencyIntroducerWithStationActivity.this, "", adList.get(finalI).getCurl());

                            }
                        }
                    });
                    // The image address is Global.Host, a fixed photo ad path and the ad's file
                    // name. Glide.with(this) ties the load to this activity's lifecycle.
                    Glide.with(this).load(Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename()).into(img);
                }
            }

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Worker threads reach the views only through it. Codes: 1 ads, 2 cars, 4 coupon count, 11
     * order added, 13 pay detail stored, 15 payment confirmed, and -13 and -15 failures with their
     * text in msg.obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    showImg();
                    break;
                case 2:
                    showMyCar();
                    break;
                case 4:
                    // The coupon count can arrive after the form has closed, so only an open form
                    // is updated. Both branches show the unselected coupon row and hide the
                    // selected one. The row gets a background only when at least one coupon
                    // exists.
                    if(payDialog.isShowing())
                    {
                        if(coupons==0)
                        {
                            item_agency_addorder_coupon_num.setText("暂无可用优惠券");
                            item_agency_addorder_coupon_unsel.setVisibility(View.VISIBLE);
                            item_agency_addorder_coupon_unsel.setBackground(null);
                        }else {
                            item_agency_addorder_coupon_num.setText("" + coupons + "张可用");
                            item_agency_addorder_coupon_unsel.setBackgroundResource(R.drawable.background_agency_addorder_coupon_back);
                            item_agency_addorder_coupon_unsel.setVisibility(View.VISIBLE);

                        }
                        item_agency_addorder_coupon_sel.setVisibility(View.GONE);

                    }
                    break;
                case 11: {
                    // A numeric orderId means addOrder stored the order and loaded orderEntity.
                    // Any other text is the failure message set there and is toasted as it is.
                    if(StringUtil.isNum(orderId))
                    {
                        mosaicPayDetail(); // 如果使用了优惠券，则需要拼接传输的优惠券数据
                    }else{
                        Toast.makeText(AgencyIntroducerWithStationActivity.this,""+orderId,Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                }
                    break;
                case 13: {
                        // Compares the item price with the coupon deduction. For example, 100.0
                        // minus 30.0 is 70.0, which is above 0, so OrderPayBeforeActivity opens
                        // for the rest. A deduction of 100.0 or more leaves nothing to pay, so
                        // PayFor confirms the order directly.
                        if(price - coupons_sumbalance > 0)
                        {
                            Intent intent1 = new Intent(AgencyIntroducerWithStationActivity.this,OrderPayBeforeActivity.class);
                            // OrderPayBeforeActivity reads the order id under "orderId", while
                            // AgencyOrderActivity below reads it under "id".
                            intent1.putExtra("orderId",orderEntity.getOrderid());
                            startActivity(intent1);
                            AgencyIntroducerWithStationActivity.this.finish();

                        }else
                        {
                         PayFor();

                        }
                }
                break;
                case 15: // 支付确认成功，跳转订单页面
                    Intent intent2 = new Intent(AgencyIntroducerWithStationActivity.this, AgencyOrderActivity.class);
                    intent2.putExtra("id", orderEntity.getOrderid());
                    startActivity(intent2);
                    finish();
                    AgencyIntroducerWithStationActivity.this.finish();
                    break;
                // A refused or failed pay detail (-13) or pay confirmation (-15) shows why and
                // closes the loading dialog; the order stays unpaid in the order list.
                case -13:
                case -15:
                    Toast.makeText(AgencyIntroducerWithStationActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    break;
                // Other codes, including -2 from loadMyCar, end here with no action.
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    // 确认支付
    private void PayFor()
    {
        // The loading dialog stays up until message 15 leaves the screen or -15 hides it. PayFor
        // is reached only from message 13, once the pay details are stored.
        showDialogLoading("支付确认中...");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Only an empty result string moves on to message 15. Any other result, or an
                    // exception, goes to message -15 with the text to show.
                    String result = mService.PayFor(orderEntity.getPayorderid(), orderEntity.getBneedfinish());
                    if (result.equals("")) {
                        mHandler.sendEmptyMessage(15);
                    } else {
                        mHandler.obtainMessage(-15, result).sendToTarget();
                    }

                } catch (Exception e) {
                    mHandler.obtainMessage(-15, "网络异常").sendToTarget();
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    // 车信息拼接
    private void showMyCar()
    {
        // Runs on the main thread after loadMyCar. The car is chosen in this order: a car id
        // returned from the add screen, then the stored default index, then the first car. With no
        // cars the empty state is shown and no items are loaded.
        if(mMyCarList != null && mMyCarList.size() > 0) {
            agency_introduce_nocar.setVisibility(View.GONE);
            agency_introduce_car.setVisibility(View.VISIBLE);
            // returnCarId is "0" except right after a 909 result, and it is parsed every time, so
            // it must be numeric. For example, "17" picks the car whose getIndex is 17.
            if(Integer.valueOf(returnCarId)>0) // 进入车辆管理选中了其他车辆返回
            {
                for(int i=0;i<mMyCarList.size();i++)
                {
                    if(mMyCarList.get(i).getIndex() == Integer.valueOf(returnCarId))
                    {
                        myCar = mMyCarList.get(i);
                        agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                        agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                        havecar = true;
                        if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                            agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                        }else
                        {
                            agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                        }
                    }
                }
                // Reset so that later reloads use the default car again.
                returnCarId = "0";
                loadAgencyItem(); // 车辆发送变化之后重新请求代办项
                // Returns early after reloading the items, so the default-car steps below cannot
                // override the returned choice.
                return;
            }
           else if(ProfileUtil.getValue(AgencyIntroducerWithStationActivity.this, "addwash_order_car")!=null) {
                for (int i = 0; i < mMyCarList.size(); i++) {
                    if (mMyCarList.get(i).getIndex() == Integer.valueOf(ProfileUtil.getValue(AgencyIntroducerWithStationActivity.this, "addwash_order_car"))) { // 默认车
                        myCar = mMyCarList.get(i);
                        agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                        agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                        havecar = true;

                    }
                }
            }
            else
            {
                myCar =mMyCarList.get(0);
                agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                havecar = true;

            }
            // Same fallback as in initMyCar when no stored index matched.
            if(!Boolean.TRUE.equals(havecar))
            {
                myCar = mMyCarList.get(0);
                agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                    agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                }else
                {
                    agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                }
            }
            loadAgencyItem(); // 加载代办项目
        }else {
            agency_introduce_nocar.setVisibility(View.VISIBLE);
            agency_introduce_car.setVisibility(View.GONE);
        }

    }

    // 显示图片
    private void showImg()
    {
        // Fills every ad slot by title once the ads arrive. The process image starts with the
        // door-to-door ad, as adf6 would set it.
        setimg("代办banner",agency_introduce_banner);
        setimg("代办注意事项",agency_introduce_care);
        setimg("代办所需材料",agency_introduce_need);
        setimg("代办右下角功能",agency_introduce_right);
        setimg("代办介绍",agency_introduce_introduce);
        setimg("代办流程上门",agency_introduce_info);
    }

    /**
     * Amount the chosen coupons take off the price. It is reset to 0 for each new form and when
     * the coupon screen returns no coupons, is set from the coupon result otherwise, and is read
     * by message 13.
     */
    private double  coupons_sumbalance = 0.00;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_agency_addorder_back:
                // payDialog cannot be cancelled, so this button is the way out. The form closes
                // only after the user confirms in a second dialog.
                if(payDialog.isShowing())
                {
                    MaterialDialog matDialog = new MaterialDialog(this, "是否取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {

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

                    matDialog.show();

                }
             break;
            case R.id.item_agency_addorder_address_linear: { // 取送车地址选择

                // Self-drive items pick a station (102, which updates the open form in place);
                // door-to-door items pick an address (52). getBselfdriving is compared with the
                // exact text "TRUE".
                if (item.getBselfdriving().equals("TRUE")) { // 自驾选择
                    Intent intent = new Intent(this, AgencyStationSelectActivity.class);
                    startActivityForResult(intent, 102);

                }else // 上门取送车
                {
                    Intent intent = new Intent(this, OrderAddressSelect.class);
                    intent.putExtra("type", OrderTypeEnum.DaiBanCheWu);
                    startActivityForResult(intent, 52);
                }
            }
            break;
            case R.id.item_agency_addorder_btn:
            {
                try {
                    // Door-to-door orders need a pickup address, from the reverse geocode in loc
                    // or from the address screen; self-drive orders skip this check. Any exception
                    // here stops the click without placing an order.
                    if (!"TRUE".equals(item.getBselfdriving())) { // 非自驾 地址数据验证
                        if (TextUtils.isEmpty(address)) { // 上门取车地址选择
                            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }

                // The form closes before the request starts. From here, messages 11, 13 and 15 or
                // their failures drive the screen.
                payDialog.dismiss();
                showDialogLoading("订单生成中");
                addOrder();

            }
            break;
	    default:
			break;
	    }
    }


    /**
     * Item price set when the form opens. It is sent as the order amount and compared with
     * coupons_sumbalance in message 13.
     */
    private double price; // 支付金额
    /**
     * px holds longitude and py latitude, converted in loc or taken from the address screen. Both
     * go into the order.
     */
    private double px;
    private double py;

    /**
     * Adds the order for the current myCar and item on a worker thread. Self-drive orders send an
     * empty address and the station name as the last argument; door-to-door orders send the
     * address and an empty station name.
     */
    private void addOrder() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    showDialogLoading("下单中...");
                    // The phone number is saved before the request, so showAddOrderDialog
                    // pre-fills it next time even if this order fails.
                    ProfileUtil.updateValue(AgencyIntroducerWithStationActivity.this, "agency_order_phone", item_agency_addorder_edit.getText().toString());
                    if (item.getBselfdriving().equals("TRUE")) { // 自驾
                        orderId = mService.AddOrder_DaiBan(HFUtils.getLoginUserId(getApplicationContext()), agentId,
                                item.getIexpid(), price, px, py, "", myCar.getPlate().toString(), myCar.getCarbname().toString(), myCar.getColor(), "", item_agency_addorder_edit.getText().toString(), "", ""
                                ,"Android.versionCode:89", Global.DeviceId,stationName);
                    } else {

                        orderId = mService.AddOrder_DaiBan(HFUtils.getLoginUserId(getApplicationContext()), agentId,
                                item.getIexpid(), price, px, py, address, myCar.getPlate().toString(), myCar.getCarbname().toString(), myCar.getColor(), "", item_agency_addorder_edit.getText().toString(), "", ""
                                ,"Android.versionCode:89", Global.DeviceId,"");
                    }
                    // Order info is loaded only for a numeric id. Message 11 tells the two cases
                    // apart by the same check. A null id is reported as a failed order.
                    if(orderId!=null)
                    {
                        if(StringUtil.isNum(orderId))
                        {
                            // orderEntity is loaded only for a numeric id. Messages 13 and 15 and
                            // PayFor read its ids, so nothing after message 11 runs without it.
                            orderEntity = mService.LoadMyOrderInfo(Long.valueOf(orderId));
                        }
                        mHandler.sendEmptyMessage(11);
                    }else {
                        orderId = "下单失败";
                        mHandler.sendEmptyMessage(11);
                    }

                } catch (Exception e) {
                    // A thrown exception, even one from LoadMyOrderInfo after a successful add,
                    // becomes this network message and is toasted by message 11.
                    orderId = "下单失败,请检查网络!";
                    mHandler.sendEmptyMessage(11);
                    e.printStackTrace();
                }
            }

        };
        thread.start();
    }
    /**
     * Holds the placed order. Its pay order id goes to InsertPayDetail and PayFor, and its order
     * id goes to the next screen.
     */
    private SaleOrderInfoEntity orderEntity; // 订单信息
    /**
     * Coupons picked on the coupon screen. Each coupon result replaces it and every new form
     * resets it to empty.
     */
    private List<PayDetailEntity> couponsPayDetail; // 优惠券支付详情信息
    /**
     * The list actually sent to InsertPayDetail, rebuilt from couponsPayDetail each time.
     */
    private List<PayDetailEntity> payDetail; // 优惠券支付详情信息

    private void mosaicPayDetail() {// 拼接优惠券支付详情
        // A fresh list is built each time, so with no coupons InsertPayDetail still runs, with an
        // empty list.
        payDetail = new ArrayList<>();
        if(couponsPayDetail!=null&&couponsPayDetail.size()>0)
        {
            payDetail.addAll(couponsPayDetail);
        }
        insertPayDetail(); // 调用支付详情接口

    }

    private void insertPayDetail()
    {

        // Stores the pay detail list for the order's pay order id on a worker thread. Network
        // errors are reported as -13 with a fixed message.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String result = mService.InsertPayDetail(orderEntity.getPayorderid(), payDetail);
                    Message message = new Message();
                    // An empty result string means success (13). Anything else is sent as -13,
                    // which shows it.
                    if (result.equals("")) {
                        message.obj = result;
                        message.what = 13;
                        mHandler.sendMessage(message);
                    } else  {
                        message.obj = result;
                        message.what = -13;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    mHandler.obtainMessage(-13, "网络异常").sendToTarget();
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Shows itemList in a bottom sheet. Self-drive items first go to station selection (101),
     * whose result opens the order form; door-to-door items open the form directly.
     */
    private void showItemSelectDialog() {
        // item is replaced with an empty entity before the sheet shows, so closing the sheet
        // without a pick leaves a blank item rather than the previous one.
        item = new SecurityItemEntity();
        final Dialog dialog = new Dialog(this, R.style.DialogBottomStyle);
        View v = LayoutInflater.from(this).inflate(
                R.layout.item_agency_item_select, null);
        ImageView item_agency_item_select = v.findViewById(R.id.item_agency_item_select);
        item_agency_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dialog.dismiss();

            }
        });

        ListView list = v.findViewById(R.id.item_agency_item_list);
        AgencyItemSelectAdapter mAdapter = new AgencyItemSelectAdapter(this, itemList);

        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's entity becomes item, which the form, the address button and
                // addOrder all read later.
                item = itemList.get(position);

                if (item.getBselfdriving().equals("TRUE")) { // 预约检测站
                    Intent intent = new Intent(AgencyIntroducerWithStationActivity.this, AgencyStationSelectActivity.class);
                    startActivityForResult(intent, 101);
                }else{ // 上门取送车
                    // loadMyCoupon starts before the form exists. Its message 4 is handled on this
                    // main thread only after this click returns, and by then payDialog is showing.
                    loadMyCoupon(item.getIexpid(),item.getDprice());
                    showAddOrderDialog(item,false);
                }
                dialog.dismiss();
            }
        });
        Window win = dialog.getWindow();
        // Bottom-anchored, full-width window that fits its content, set up the same way as the
        // order form.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Builds a new order form for item. It resets the coupon state and price, fills in the car
     * details and a pre-filled phone number, and sets the address row by the item's mode.
     * temStation true means a station was just chosen, so stationName and stationAddress are
     * shown.
     */
    private  void showAddOrderDialog(SecurityItemEntity item, boolean temStation)
    {
        payDialog = new Dialog(this, R.style.DialogBottomStyle);
        couponsPayDetail  = new ArrayList<PayDetailEntity>(); // 优惠券使用详情
        coupons_sumbalance = 0.00; // a new form starts without the deduction of a cancelled one
        price = item.getDprice();
        View view = LayoutInflater.from(this).inflate(R.layout.item_agency_addorder, null);
        item_agency_addorder_back = view.findViewById(R.id.item_agency_addorder_back);
        item_agency_addorder_back.setOnClickListener(this);
        item_agency_addorder_carplate = view.findViewById(R.id.item_agency_addorder_carplate);
        item_agency_addorder_carinfo = view.findViewById(R.id.item_agency_addorder_carinfo);
        item_agency_addorder_caragency = view.findViewById(R.id.item_agency_addorder_caragency);
        item_agency_addorder_edit = view.findViewById(R.id.item_agency_addorder_edit);
        item_agency_addorder_del = view.findViewById(R.id.item_agency_addorder_del);

        item_agency_addorder_address_linear = view.findViewById(R.id.item_agency_addorder_address_linear);
        item_agency_addorder_address_linear.setOnClickListener(this);
        item_agency_addorder_address = view.findViewById(R.id.item_agency_addorder_address);
        item_agency_addorder_address_type = view.findViewById(R.id.item_agency_addorder_address_type);
        item_agency_addorder_coupon_linear = view.findViewById(R.id.item_agency_addorder_coupon_linear);
        item_agency_addorder_address_memo = view.findViewById(R.id.item_agency_addorder_address_memo);
        item_agency_addorder_btn = view.findViewById(R.id.item_agency_addorder_btn);
        item_agency_addorder_sum = view.findViewById(R.id.item_agency_addorder_sum);
        item_agency_addorder_btn.setOnClickListener(this);
        item_agency_addorder_coupon_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The coupon screen gets the full item price, agent, order type and item id, with
                // choseint -1. Coupons already chosen are passed back in. Its answer returns with
                // resultCode 11.
                intent.putExtra("orderbalance",item.getDprice());
                intent.putExtra("agentid",agentId);
                intent.putExtra("agenttype",OrderTypeEnum.DaiBanCheWu.getIndex());
                intent.putExtra("expId",item.getIexpid());
                intent.setClass(AgencyIntroducerWithStationActivity.this, CouponListActivity.class);
                intent.putExtra("choseint",-1);
                if(couponsPayDetail!=null&&couponsPayDetail.size()>0)
                {
                    intent.putExtra("payDetail", (Serializable) couponsPayDetail);
                }

                startActivityForResult(intent, 11);

            }
        });
        item_agency_addorder_coupon_sel = view.findViewById(R.id.item_agency_addorder_coupon_sel);
        item_agency_addorder_coupon_unsel = view.findViewById(R.id.item_agency_addorder_coupon_unsel);
        item_agency_addorder_coupon_fuhao = view.findViewById(R.id.item_agency_addorder_coupon_fuhao);
        item_agency_addorder_coupon_price = view.findViewById(R.id.item_agency_addorder_coupon_price);
        item_agency_addorder_coupon_num = view.findViewById(R.id.item_agency_addorder_coupon_num);
        item_agency_addorder_coupon_name = view.findViewById(R.id.item_agency_addorder_coupon_name);
        item_agency_addorder_coupon_sel.setVisibility(View.GONE);
        item_agency_addorder_coupon_unsel.setVisibility(View.VISIBLE);

        item_agency_addorder_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
        item_agency_addorder_carplate.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
        if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
            item_agency_addorder_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
        }else
        {
            item_agency_addorder_caragency.setText("上次年检时间　 暂无数据");
        }
        // 电话（优先取上次留的）
        if(ProfileUtil.getValue(this,"agency_order_phone")!=null)
        {
            if(ProfileUtil.getValue(this,"agency_order_phone").equals(""))
            {
                item_agency_addorder_edit.setText(Global.loginUserName);
            }else{
                item_agency_addorder_edit.setText(ProfileUtil.getValue(this,"agency_order_phone"));
            }

        }else
        {
            item_agency_addorder_edit.setText(Global.loginUserName);
        }
        // Puts the cursor at the end of the pre-filled text.
        item_agency_addorder_edit.setSelection(item_agency_addorder_edit.getText().length());
        item_agency_addorder_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_agency_addorder_edit.setText("");
            }
        });


        // Self-drive forms show the chosen station, with its address line only when that is
        // non-empty, or a prompt to pick one. Door-to-door forms show the current address, which
        // may still be empty.
        if (item.getBselfdriving().equals("TRUE")) { // 预约检测站
            if(temStation) {
                if(stationAddress!=null&&!stationAddress.equals(""))
                {
                    item_agency_addorder_address_memo.setVisibility(View.VISIBLE);
                    item_agency_addorder_address_memo.setText(stationAddress);
                }
                else{
                    item_agency_addorder_address_memo.setVisibility(View.GONE);

                }
                item_agency_addorder_address.setText(stationName);
                item_agency_addorder_address_type.setText("预约检测站");

            }
            else
            {
                item_agency_addorder_address_memo.setVisibility(View.GONE);
                item_agency_addorder_address.setText("请选择您要自驾的检测站");
                item_agency_addorder_address_type.setText("预约检测站");

            }
        }else{ // 上门取送车
            item_agency_addorder_address_memo.setVisibility(View.GONE);
            item_agency_addorder_address.setText(address);
            item_agency_addorder_address_type.setText("取送车地址");
        }
        // The pay label starts at the full price, so a price of 100.0 shows "去支付100.0元". A coupon
        // result later adds the remaining amount.
        item_agency_addorder_sum.setText("去支付"+item.getDprice()+"元");

        Window win =  payDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // Not cancelable: the back key does not close the form. Only the back button's
        // confirmation or placing the order does.
        payDialog.setCancelable(false);
        payDialog.setContentView(view);
        payDialog.show();
    }

    /**
     * address is the pickup address, from loc or request 52. stationName and stationAddress come
     * from the station screen (request 101 or 102).
     */
    private String address,stationName,stationAddress;
    /**
     * Set from the 909 result and consumed by showMyCar, which resets it to "0".
     */
    String returnCarId = "0"; // 返回的车辆id
    /**
     * A result without an intent is ignored. The first chain is checked in order: resultCode 99,
     * then request codes 909, 99 and 52, so a request 99 result with code 99 never reaches the
     * local reload. Coupon (resultCode 11) and station (101/102) results are checked separately
     * afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 99)// 选车
            {
                myCar = (MyCarEntity) data.getExtras().getParcelable("car");
                agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                    agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                }else
                {
                    agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                }
            }
           else if (requestCode == 909) // 车辆添加进入车辆管理页面发回来的id
            {
                // The add screen returns the car id as text. loadMyCar fetches the list again, and
                // message 2 selects that car.
                returnCarId = data.getExtras().getString("returnCarId");
                loadMyCar();

            } else if (requestCode == 99) {
                // Rereads the local cars and takes the last one whose getBselected is "TRUE", or
                // the first car when none is.
                mMyCarList = dalHelper.loadMyCars(getApplicationContext());
                if(mMyCarList.size()>0) {
                    myCar = null;
                    for (int i = 0; i < mMyCarList.size(); i++) {
                        if (mMyCarList.get(i).getBselected().equals("TRUE")) {
                            myCar = mMyCarList.get(i);
                        }
                    }
                    if (myCar == null) {
                        myCar = mMyCarList.get(0);

                    }
                    agency_introduce_carinfo.setText("车　　　　型　 " + myCar.getCarbname() + myCar.getModelname());
                    agency_introduce_carpalte.setText(myCar.getPlate().substring(0, 2) + "·" + myCar.getPlate().substring(2, myCar.getPlate().length()));
                    if (myCar.getDcheckdate() != null && !myCar.getDcheckdate().equals("null") && !myCar.getDcheckdate().equals("NULL")) {
                        agency_introduce_caragency.setText("上次年检时间　 " + myCar.getDcheckdate().substring(0, 11));
                    }else{
                        agency_introduce_caragency.setText("上次年检时间　 暂无数据");
                    }
                }
            } else if (requestCode == 52) {// 选择地址
                Bundle b = data.getExtras();
                if (b != null) {
                    py = b.getDouble("py");
                    px = b.getDouble("px");
                    address = b.getString("address");
                    // The address screen can return while the form is open. The visible text is
                    // refreshed, and px, py and address are kept for the order.
                    if(payDialog.isShowing()) {
                        item_agency_addorder_address.setText("" + address);
                    }
                }
            }
            if (resultCode == 11) { // 使用优惠券
                // The deduction works like this: a missing "maxmon" counts as 0, and 0 means the
                // coupon screen's "canEcess" is used; otherwise maxmon is used. For example,
                // maxmon 20.0 gives 20.0, while no maxmon with canEcess 15.0 gives 15.0.
                double minLessPrice =  data.getDoubleExtra("maxmon",-1.00);
                if(minLessPrice==-1.00)
                    minLessPrice = 0.00;
                double canEcess = data.getDoubleExtra("canEcess",0.00);
                if(minLessPrice==0) // 如果最小抵扣金额为0，则为全额抵用优惠券使用
                {
                    coupons_sumbalance = canEcess;
                }else{ // 有最小抵扣金额
                    coupons_sumbalance = minLessPrice;
                }

                couponsPayDetail = (List<PayDetailEntity>) data.getSerializableExtra("payDetail");
                String couponName = data.getStringExtra("couponName");
                // An empty list from the coupon screen clears the deduction and shows the
                // unselected row again.
                if(couponsPayDetail.size()==0)
                {
                    coupons_sumbalance = 0.00;
                    item_agency_addorder_coupon_sel.setVisibility(View.GONE);
                    item_agency_addorder_coupon_unsel.setVisibility(View.VISIBLE);
                }else
                {
                    if(couponsPayDetail.size()==1) // 如果选择了一张优惠券直接选券名
                    {
                        item_agency_addorder_coupon_name.setText(couponName);
                    }else // 大于1张
                    {
                        item_agency_addorder_coupon_name.setText(("已选择"+couponsPayDetail.size()+"张优惠券"));
                    }

                    item_agency_addorder_coupon_sel.setVisibility(View.VISIBLE);
                    item_agency_addorder_coupon_unsel.setVisibility(View.GONE);
                    item_agency_addorder_coupon_price.setText(""+coupons_sumbalance);
                    // The remaining amount never shows below 0. Price 100.0 with a deduction of
                    // 30.0 shows 70.0 still to pay; a deduction of 120.0 shows 0.
                    if((item.getDprice() - coupons_sumbalance) > 0)
                    {
                        item_agency_addorder_sum.setText("去支付"+item.getDprice()+"元(仍需支付"+(item.getDprice() - coupons_sumbalance)+"元)");
                    }else {
                        item_agency_addorder_sum.setText("去支付"+item.getDprice()+"元(仍需支付0元)");

                    }
                }
            }
            // A station picked from the item sheet (101) opens a new form marked as having a
            // station and then counts coupons. A station picked from an open form (102) only
            // updates its address rows.
            if(requestCode == 101 && resultCode == 101) // 预约站点选站
            {
                stationName = data.getStringExtra("stationName");
                stationAddress = data.getStringExtra("stationAddress");
                showAddOrderDialog(item,true);
                loadMyCoupon(item.getIexpid(),item.getDprice());
            }else if(requestCode == 102 && resultCode == 101){
                stationName = data.getStringExtra("stationName");
                stationAddress = data.getStringExtra("stationAddress");

                if(stationAddress!=null&&!stationAddress.equals(""))
                {
                    item_agency_addorder_address_memo.setVisibility(View.VISIBLE);
                    item_agency_addorder_address_memo.setText(stationAddress);
                }
                else{
                    item_agency_addorder_address_memo.setVisibility(View.GONE);

                }
                item_agency_addorder_address.setText(stationName);
            }

        }

    }

    // 百度坐标转换后的高德坐标
    private LatLng mLatLng;

    // 定位
    private void loc() {
        // Runs only when Global.lon is non-zero. The coordinates are converted with
        // MapUtils.baidu2gaode for px, py and the geocode query. If the conversion fails, px and
        // py keep the raw values and no geocode is requested. The async result becomes the default
        // pickup address.
        if (Global.lon != 0) {
            try {
                geoCoder = new GeocodeSearch(this);
                geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // A failed search (no network, a point without address) keeps the last address.
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        Log.i("adiloglogloglog11", "onRegeocodeSearched: "+address);
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
                // Raw coordinates are set first so px and py have values even if the conversion
                // below throws.
                px = Global.lon;
                py = Global.lat;
                try {
                    Map<String, Double> gps1 = MapUtils.baidu2gaode(Global.lat, Global.lon);
                    py = gps1.get("lat");
                    px = gps1.get("lon");
                    mLatLng = new LatLng(gps1.get("lat"), gps1.get("lon"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mLatLng != null) {
                    // Looks up the address within 200 metres of the converted point, treating it
                    // as AMap coordinates.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 200, GeocodeSearch.AMAP);
                    geoCoder.getFromLocationAsyn(query);  // 异步逆地理编码请求
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    private GeocodeSearch geoCoder;

    /**
     * Adds nothing to BaseActivity's onResume. Car and item data are not reloaded on return; they
     * change only through onActivityResult.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * BaseActivity hooks left empty; all setup happens in onCreate.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }



}
