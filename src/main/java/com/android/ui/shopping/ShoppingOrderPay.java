/*
 * Shows an order-confirmation screen for the goods passed in the intent, totals them and submits
 * the order through the web service. onCreate reads the goods and the selected car, then findView
 * builds the total and the description strings and decides whether the address and plate sections
 * apply. Address loading and order submission run on background threads and report back to
 * mHandler with message codes, and the handler updates the views on the main thread. A picked
 * address comes back through onActivityResult, and a successful order opens the order-info screen
 * with the new id and closes this one.
 */
package com.android.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CoolMallOrderAdapter;
import com.android.adapter.ShoppingOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AddressEntity;
import com.android.entity.GoodsEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.AddressManagement;
import com.android.ui.CoolMallOrderInfo;

import java.util.List;

//酷铺购物订单填写支付
public class ShoppingOrderPay extends BaseActivity implements View.OnClickListener {

    private LinearLayout shopping_order_pay_back , shopping_order_pay_car_linear,shopping_order_pay_address_linear;
    private ListView shopping_order_pay_listview;
    private CarCoolWebServiceUtil mService;
    private ShoppingOrderAdapter shoppingOrderAdapter;
    private List<GoodsEntity> goodsEntityList;
    private EditText shopping_order_pay_car_edit,shopping_order_pay_memo_edit;
    private TextView shopping_order_pay_sum,shopping_order_pay_address_name,shopping_order_pay_address_phone
            ,shopping_order_pay_address_info,shopping_order_pay_sendtype;
    /**
     * Car marked as selected in the locally stored car list; if several are marked, the last one
     * in list order wins, and it stays null when none is.
     */
    MyCarEntity defaultCar;
    /**
     * Set by findView when any item has the matching flag; isServiceGoods hides the address
     * section and skips the address check, isShowCarPlate shows and requires the plate field.
     */
    boolean isServiceGoods=false,isShowCarPlate=false;
    private List<AddressEntity> addressEntitys;
    private AddressEntity addressEntity;

    private double totalSum = 0;            //订单总价
    private String detailMemo = "";         //自定义订单描述
    /**
     * For goods id A count 2 style S and id B count 1 style T this becomes "A,2,S|B,1,T", the
     * format sent to the server.
     */
    private String detailGoods = "";        //商品明细：编号,数量,规格
    private String askfor = "";             //订单附加要求
    private Button shopping_order_pay_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_pay);

        mService = new CarCoolWebServiceUtil();

        // Intent extra "list" may be absent, so goodsEntityList can be null; findView checks this
        // before using it.
        goodsEntityList =(List<GoodsEntity>)getIntent().getSerializableExtra("list");

        List<MyCarEntity> entities = HFUtils.getCarEntities(getApplicationContext());
        if (entities.size() != 0) {
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).isSelected()) {
                    defaultCar=entities.get(i);
                }
            }
        }

        // Must run after goodsEntityList and defaultCar are set, because findView reads both.
        findView();
    }

    private void findView() {

        shopping_order_pay_back = (LinearLayout)findViewById(R.id.shopping_order_pay_back);
        shopping_order_pay_listview = (ListView)findViewById(R.id.shopping_order_pay_listview);
        shopping_order_pay_back.setOnClickListener(this);
        shopping_order_pay_car_linear= (LinearLayout)findViewById(R.id.shopping_order_pay_car_linear);
        shopping_order_pay_car_linear.setOnClickListener(this);
        shopping_order_pay_car_edit = (EditText)findViewById(R.id.shopping_order_pay_car_edit);
        shopping_order_pay_sendtype = (TextView)findViewById(R.id.shopping_order_pay_sendtype);
        shopping_order_pay_address_linear = (LinearLayout)findViewById(R.id.shopping_order_pay_address_linear);
        shopping_order_pay_address_linear.setOnClickListener(this);
        shopping_order_pay_address_name = (TextView)findViewById(R.id.shopping_order_pay_address_name);
        shopping_order_pay_address_phone = (TextView)findViewById(R.id.shopping_order_pay_address_phone);
        shopping_order_pay_address_info = (TextView)findViewById(R.id.shopping_order_pay_address_info);
        shopping_order_pay_sum = (TextView)findViewById(R.id.shopping_order_pay_sum);
        shopping_order_pay_btn = (Button)findViewById(R.id.shopping_order_pay_btn);
        shopping_order_pay_btn.setOnClickListener(this);

        //提交订单，添加文本的循环
        if (goodsEntityList != null && goodsEntityList.size()>0){
            for (int i = 0; i < goodsEntityList.size(); i++) {
                // Overwrites each item's unit price with its line total, so the adapter below
                // shows line totals; e.g. count 2 at 10.0 becomes 20.0 and adds 20.0 to totalSum.
                goodsEntityList.get(i).setPrice(goodsEntityList.get(i).getCount() * goodsEntityList.get(i).getPrice());//每件商品的总价格
                totalSum += goodsEntityList.get(i).getPrice();
                detailMemo += goodsEntityList.get(i).getTitle() + "(" + goodsEntityList.get(i).getCount() + "件)";
                detailGoods += goodsEntityList.get(i).getGoodsId() + "," + goodsEntityList.get(i).getCount() + ","+goodsEntityList.get(i).getGoodsStyle();
                // Separators go between items only, so two items give "A(2件)+B(1件)" with no
                // trailing "+" or "|".
                if(i != goodsEntityList.size()-1)
                {
                    detailMemo += "+";
                    detailGoods += "|";
                }
            }
            //如果是维修商品，则不需要收货地址
            for (int i = 0; i < goodsEntityList.size(); i++) {
                // One service item is enough to treat the whole order as service goods.
                if (goodsEntityList.get(i).isBservice()){
                    isServiceGoods=true;
                    break;
                }
            }
            //是否显示车牌号
            for (int i = 0; i < goodsEntityList.size(); i++) {
                if (goodsEntityList.get(i).isBbindcarplate()){
                    isShowCarPlate=true;
                    break;
                }
            }
            //数据绑定
            shoppingOrderAdapter = new ShoppingOrderAdapter(ShoppingOrderPay.this,goodsEntityList);
            shopping_order_pay_listview.setAdapter(shoppingOrderAdapter);
            // Must follow setAdapter, since the height is measured from the adapter's item views.
            setListViewHeightBasedOnChildren(shopping_order_pay_listview);
        }

        // Service orders skip the address request entirely, so addressEntity stays null and
        // addOrder sends 0 as the address id.
        if(isServiceGoods){
            shopping_order_pay_address_linear.setVisibility(View.GONE);
        }
        else
        {
            loadAddress();
        }

        // The plate is prefilled only when the selected car exists; otherwise the user must type
        // it before submitting.
        if(isShowCarPlate){
            if(defaultCar !=null){
                shopping_order_pay_car_edit.setText(""+defaultCar.getPlate());
            }
        }
        else{
            shopping_order_pay_car_linear.setVisibility(View.GONE);
        }

    }

    //根据所有子项的高度设置ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sizes the ListView to show every row at once; the callers here use it so the list sits
        // fully expanded inside the page layout.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0,0 (unspecified spec) asks each row for its natural size regardless
            // of the parent width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows only, so three rows of 100 px with a 2 px divider give 300 +
        // 2*2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

//加载收货地址
    private void loadAddress() {
        // The network call runs off the main thread and hands its result to mHandler: code 1 when
        // a list arrived, -1 when it was null or threw.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Written on this thread and read by the handler; the message is sent only
                    // after the assignment, so case 1 sees the new list.
                    addressEntitys = mService.LoadCustomerAddressList(Global.loginUserId);
                    if (addressEntitys != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * The back button closes the screen, the submit button places the order, and the address row
     * opens the address picker in selection mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shopping_order_pay_back:
                //左上角返回按钮
                finish();
                break;

            case R.id.shopping_order_pay_btn:
                //生成订单
                addOrder();
                break;

            case R.id.shopping_order_pay_address_linear:
                //选择收货地址
                Intent intent = new Intent(ShoppingOrderPay.this, AddressManagement.class);
                intent.putExtra("isselect", true);
                // Request code 99 is the one onActivityResult checks for.
                startActivityForResult(intent, 99);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 99 is the address picker; backing out gives null data and keeps the address.
        if (requestCode == 99 && data != null) {
            // The picked address replaces any default loaded earlier and is shown immediately.
            addressEntity = (AddressEntity) data.getSerializableExtra("addressid");
            showAddress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //生成订单
    private void addOrder() {

        // Checks run on the main thread before the loading dialog, so a failed check returns
        // without any network call.
        if(!isServiceGoods && addressEntity == null){
            Toast.makeText(ShoppingOrderPay.this,"未选择收货地址",Toast.LENGTH_SHORT).show();
            return;
        }
        if(isShowCarPlate && shopping_order_pay_car_edit.getText().toString().equals("")){
            Toast.makeText(ShoppingOrderPay.this,"请填写车牌",Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up until mHandler receives any message, since every handler case starts
        // by hiding it.
        showDialogLoading("生成订单中...");
             new Thread() {
                    @Override
                    public void run() {
                        try {
                            // addressEntity is only dereferenced when the order is not a service
                            // order, which the address check above guarantees is non-null.
                            String ask = mService.AddOrder_Shopping(Global.loginUserId,detailMemo,totalSum,(isServiceGoods?0:addressEntity.getAddressid()),askfor,
                                    detailGoods, (isShowCarPlate ? shopping_order_pay_car_edit.getText().toString() : ""));
                            // A numeric reply is the order id when greater than zero; zero or
                            // negative gives a generic failure message, and a non-numeric reply is
                            // shown to the user as the error text.
                            if (TypeConvert.isNumeric(ask)) {
                                if (Long.valueOf(ask) > 0) {
                                    Message msg = new Message();
                                    msg.obj = ask;
                                    msg.what = 3;
                                    mHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.obj = "下单失败!";
                                    msg.what = -3;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                Message msg = new Message();
                                msg.obj = ask;
                                msg.what = -3;
                                mHandler.sendMessage(msg);
                            }
                          }
                        catch (Exception e) {
                            e.printStackTrace();
                            // Any thrown exception, including from the service call, is reported
                            // as code 401.
                            mHandler.sendEmptyMessage(401);
                        }
                    }
           }.start();
    }

    /**
     * Receives results from both background threads on the main thread: 1 addresses loaded, 3
     * order id, -3 error text, 401 exception; -1 has no case and only hides the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including address-load results, which may close a dialog
            // opened by a pending order.
            hideProgressDialog();
            switch (msg.what) {
                case -3:
                    Toast.makeText(ShoppingOrderPay.this, msg.obj.toString(),
                            Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    //去支付
                    Intent intent = new Intent(ShoppingOrderPay.this, CoolMallOrderInfo.class);
                    intent.putExtra("id", Long.valueOf(msg.obj.toString()));
                    startActivity(intent);
                    finish();
                    break;
                case 401:
                    Toast.makeText(ShoppingOrderPay.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //加载收货地址
                    for (int i = 0; i <  addressEntitys.size(); i++) {
                           if(addressEntitys.get(i).isDefault()){
                               addressEntity =  addressEntitys.get(i);
                           }
                    }
                      // With no default address the section keeps its layout text until the user
                      // picks one.
                      if(addressEntity != null){
                          //显示收货地址
                          showAddress();
                      }

                    break;
            }
            // Passing through to the base handler keeps the default message processing after the
            // cases above.
            super.handleMessage(msg);
        }
    };
    //显示收货地址
    private void showAddress() {
        // Expects addressEntity to be non-null; both callers set it just before calling.
        shopping_order_pay_address_name.setText("收货人："+addressEntity.getPerson());
        shopping_order_pay_address_phone.setText(addressEntity.getPhone());
        shopping_order_pay_address_info.setText("收货地址："+addressEntity.getProvince()+addressEntity.getCity()+addressEntity.getDistrict()+addressEntity.getAddress());
    }

    /**
     * Lifecycle hooks required by BaseActivity; this screen does its setup in onCreate and
     * findView instead.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }
}
