/*
 * Builds an order confirmation screen from the goods list passed as the "list" extra. onCreate
 * turns each item's price into a line total, then builds the total, a readable memo and a goods
 * string once. It also starts a thread that loads the user's addresses. Background results reach
 * the UI only through mHandler, keyed by message.what. The pay button checks the address and
 * plate, then runs AddOrder_Shopping on another thread. Success (code 2) clears the saved goods
 * list and opens the order detail. onActivityResult either applies an address picked under request
 * 99 or passes a finish result back to the caller.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CoolMallOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AddressEntity;
import com.android.entity.GoodsEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class CoolMallOrderActivity extends BaseActivity implements View.OnClickListener{

    private CarCoolWebServiceUtil service;
    private Button bt_back,zhifu;


    private TextView tv_title,address_name,address_phone,address_info;

    private TextView zhifu_sumprice;

    private ListView listview;
    private CoolMallOrderAdapter coolMallOrderAdapter;
    private List<AddressEntity> addressEntitys;
    private LinearLayout select_address;
    private AddressEntity addressEntity;

    /**
     * Filled once by the loop in onCreate and sent unchanged on each submit.
     */
    private double totalSum=0;
    private String detailMemo="";
    private String detailGoods="";
    /**
     * Built in onClick by appending each entry of the adapter's askfors array.
     */
    private String askfor="";
    private List<GoodsEntity> goodsEntityList;
    /**
     * The last car in the stored list whose isSelected is true, or null when none is; its plate
     * pre-fills carPlateEd.
     */
    MyCarEntity defaultCar;
    EditText carPlateEd;

    /**
     * True when any item isBservice; it hides the address picker, skips the address check and
     * makes the order send address id 0.
     */
    boolean isServiceGoods=false;
    /**
     * True when any item isBbindcarplate; it shows carPlateEd and makes a non-empty plate
     * mandatory before submit.
     */
    boolean isShowCarPlate=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coolmall_order);
        service = new CarCoolWebServiceUtil();
        goodsEntityList = (List<GoodsEntity>) getIntent().getSerializableExtra("list");
        // Every selected entry overwrites defaultCar, so the last one in list order wins.
        List<MyCarEntity> carEntities = HFUtils.getCarEntities(getApplicationContext());
        if (carEntities.size() != 0) {
            for (int i = 0; i < carEntities.size(); i++) {
                if (carEntities.get(i).isSelected()) {
                    defaultCar = carEntities.get(i);
                }
            }
        }
        bt_back=findViewById(R.id.title_bt_left);
        bt_back.setOnClickListener(this);
        tv_title=findViewById(R.id.textView);
        tv_title.setText("确认订单");
        carPlateEd = findViewById(R.id.carPlateEd);
        select_address=findViewById(R.id.select_address);
        select_address.setOnClickListener(this);
        address_name=findViewById(R.id.address_name);
        address_phone=findViewById(R.id.address_phone);
        address_info=findViewById(R.id.address_info);
        listview=findViewById(R.id.listview);
        coolMallOrderAdapter = new CoolMallOrderAdapter(this, goodsEntityList, getIntent().getIntExtra("ka", 0));
        listview.setAdapter(coolMallOrderAdapter);
        // Runs after setAdapter because the helper reads rows back from the adapter; the ListView
        // is sized to its full content height.
        setListViewHeightBasedOnChildren(listview);
         /* 上传订单的实体列表 */
        for (int i = 0; i < goodsEntityList.size(); i++) {
            // Overwrites the unit price with the line total, so after this loop getPrice is count
            // × price. For example, count 3 at 12.5 becomes 37.5, and that is what is added to
            // totalSum.
            goodsEntityList.get(i).setPrice((double) goodsEntityList.get(i).getCount() * goodsEntityList.get(i).getPrice());
            totalSum += goodsEntityList.get(i).getPrice();
            detailMemo += goodsEntityList.get(i).getTitle() + "(" + goodsEntityList.get(i).getCount() + "件)";
            // The memo joins "title(count件)" parts with "+", and the goods string joins
            // "goodsId,count,goodsStyle" parts with "|". Two items, ids 11 and 12 with counts 2
            // and 1, give "11,2,<style>|12,1,<style>", with no separator after the last part.
            detailGoods += goodsEntityList.get(i).getGoodsId()+","+goodsEntityList.get(i).getCount()+","+goodsEntityList.get(i).getGoodsStyle();
            if (i != goodsEntityList.size() - 1) {
                detailMemo += "+";
                detailGoods +="|";
            }
        }
        for(int i=0;i<goodsEntityList.size();i++){
            if(goodsEntityList.get(i).isBservice()){
                isServiceGoods = true;
                break;
            }
        }
        for(int i=0;i<goodsEntityList.size();i++){
            if(goodsEntityList.get(i).isBbindcarplate()){
                isShowCarPlate = true;
                break;
            }
        }
        select_address.setVisibility(isServiceGoods?View.GONE:View.VISIBLE);
        carPlateEd.setVisibility(isShowCarPlate?View.VISIBLE:View.GONE);
        if (defaultCar != null){
            carPlateEd.setText(defaultCar.getPlate());
        }
        zhifu_sumprice=findViewById(R.id.zhifu_sumprice);
        zhifu_sumprice.setText("总计："+"￥"+totalSum);

        zhifu=findViewById(R.id.zhifu);
        zhifu.setOnClickListener(this);

        // The handler hides this dialog on any message, so each path of the thread below posts
        // exactly one message.
        showDialogLoading("加载中...");
        Thread thread =new Thread(){
            @Override
            public void run() {
                try {
                    //获取地址列表
                    addressEntitys=service.LoadCustomerAddressList(Global.loginUserId);
                    // A null list is handled like an exception: code 1, a warning toast and manual
                    // selection.
                    if(addressEntitys!=null){
                        mHandler.sendEmptyMessage(0);
                    }else{
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Every case starts by hiding the loading dialog. Codes 0 and 1 answer the address load; 2,
     * -2, -3 and 401 answer the order submit.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message message) {
            hideProgressDialog();
            switch (message.what) {
                case -3:
                    Toast.makeText(CoolMallOrderActivity.this, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 401:
                    Toast.makeText(CoolMallOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // If several addresses are flagged default, the last wins; if none is,
                    // addressEntity keeps its earlier value and the labels are not touched.
                    for (int i=0;i<addressEntitys.size();i++){
                        if(addressEntitys.get(i).isDefault()){
                            addressEntity=addressEntitys.get(i);
                        }
                    }
                    if (addressEntity!=null){
                        showAddress();
                    }
                    break;
                case 1:
                    // Service goods need no address, so a failed load stays silent for them.
                    if(!isServiceGoods)
                        Toast.makeText(CoolMallOrderActivity.this,"收货地址读取失败，请手动选择",Toast.LENGTH_SHORT).show();
                    break;
                case -2://未返回有效订单号
                    Toast.makeText(CoolMallOrderActivity.this, "提交订单失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    removeGoods();
                    Intent intent =new Intent(CoolMallOrderActivity.this,CoolMallOrderInfo.class);
                    // obj carries the numeric order id string, already checked as positive by the
                    // submit thread.
                    intent.putExtra("id",Long.valueOf( message.obj.toString()));
                    startActivityForResult(intent, Global.FINISHACTIVITY);
                    finish();
                    break;
            }
        }
    };

    private void showAddress(){
        address_name.setText("收货人："+addressEntity.getPerson());
        address_phone.setText(addressEntity.getPhone());
        address_info.setText("收货地址："+addressEntity.getProvince()+addressEntity.getCity()+addressEntity.getDistrict()+addressEntity.getAddress());
    }

    @Override
    public void init() {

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
            case R.id.select_address:
                Intent intent1=new Intent(CoolMallOrderActivity.this,AddressManagement.class);
                intent1.putExtra("isselect",true);
                startActivityForResult(intent1,99);
                break;
            case R.id.zhifu:
                // Checks run in order: address first (unless service goods), then the plate when
                // the plate field is shown; the first failure shows a toast and nothing is sent.
                if(!isServiceGoods&&addressEntity==null) {
                    Toast.makeText(CoolMallOrderActivity.this, "未选择收货地址", Toast.LENGTH_SHORT).show();
                } else if (isShowCarPlate && carPlateEd.getText().toString().equals("")) {
                    Toast.makeText(CoolMallOrderActivity.this, "请填写车牌", Toast.LENGTH_SHORT).show();
                } else {
                    for(int i=0;i<coolMallOrderAdapter.askfors.length;i++){
                        askfor =askfor+ coolMallOrderAdapter.askfors[i];
                    }
                    showDialogLoading("生成订单中...");
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Service goods send address id 0, and the plate is sent only when
                                // carPlateEd is visible, otherwise as an empty string.
                                String returnOrderId = service.AddOrder_Shopping(Global.loginUserId, detailMemo, totalSum, isServiceGoods ? 0 : addressEntity.getAddressid(), askfor, detailGoods, isShowCarPlate ? carPlateEd.getText().toString() : "");
                                // Response mapping: a numeric id above 0 posts code 2 with the id.
                                // A numeric value of 0 or less posts -2. Non-numeric text posts -3
                                // so the server's text is shown as a toast; for example "0" gives
                                // -2, while a message sentence gives -3.
                                if (TypeConvert.isNumeric(returnOrderId)) {
                                    if (Long.valueOf(returnOrderId) > 0) {
                                        Message message = new Message();
                                        message.obj = returnOrderId;
                                        message.what = 2;
                                        mHandler.sendMessage(message);
                                    } else {
                                        mHandler.sendEmptyMessage(-2);
                                    }
                                } else {
                                    Message message = new Message();
                                    message.obj = returnOrderId;
                                    message.what = -3;
                                    mHandler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(401);
                            }
                        }
                    }.start();
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 99 is the address picker. It returns the chosen AddressEntity under "addressid";
        // null data (picker left without choosing) keeps the current address.
        if(requestCode == 99) {
            if (data != null) {
                addressEntity = (AddressEntity) data.getSerializableExtra("addressid");
                showAddress();
            }
        } else if (resultCode == Global.FINISHACTIVITY) {
            Intent intent = new Intent();
            setResult(Global.FINISHACTIVITY, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds each row's measured height plus one divider between rows. For example, 3 rows of 100 px
     * with a 2 px divider give 300 + 2×2 = 304. measure(0,0) passes UNSPECIFIED specs, so each row
     * takes its preferred height; the adapter must be a CoolMallOrderAdapter or the cast throws.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView){
        if(listView == null) return;
        CoolMallOrderAdapter listAdapter = (CoolMallOrderAdapter)listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+(listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Overwrites the stored "list" goods with an empty list once an order id has come back.
     */
    private void removeGoods() {
        ProfileUtil.SaveGoodsList(this, new ArrayList<GoodsEntity>(), "list");
    }
}
