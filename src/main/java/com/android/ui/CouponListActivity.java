/*
 * Lets the user pick coupons for an order and returns them as payment details. onCreate reads the
 * balance, agent id and type, expId and any earlier payDetail from the extras. It then chains two
 * background calls through mHandler: GetRedpayRate posts 1, which starts LoadMyCoupons, which
 * posts 0 to show the list. The adapter calls back into panduan to enforce the limit-one rule and
 * into showPopupWindows to finish. dotheway turns the adapter's checked rows into PayDetailEntity
 * items via SubmitCoupon. It returns them with result code 11.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.adapter.CouponListAdapter2;
import com.android.common.util.Global;
import com.android.entity.CouponEntity2;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListActivity extends BaseActivity implements CouponListAdapter2.ICouponClick{

    ListView listview;
    LinearLayout submit_layout;
    LinearLayout nodata_layout;
    private CarCoolWebServiceUtil service;
    private List<CouponEntity2> mcouponList;
    private int agenttype,agentid,expId;
    private CouponListAdapter2 mAdapter;
    private double order_balance;
    TextView tv1,tv2;
    /**
     * canEcess totals coupons whose ballowoversum is "TRUE"; canEcessResult turns true once any
     * such coupon is submitted. SubmitCoupon adds to them and never resets them.
     */
    private boolean  canEcessResult = false;
    private double canEcess ;
    private List<PayDetailEntity> payDetail;
    private double maxSum,maxpay;
    TextView title_tv;
    /**
     * Percentage of the order balance that coupons may cover; for example rate 20 and balance 150
     * give maxpay 30.
     */
    private double rate;
    private String couponName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponlist);
        ButterKnife.bind(this);
        service=new CarCoolWebServiceUtil();
        payDetail = new ArrayList<>();
        mcouponList = new ArrayList<>();
        // getExtras() must be non-null. The caller has to supply orderbalance, id (the checkouts
        // send it as agentid) and agenttype.
        order_balance=getIntent().getExtras().getDouble("orderbalance");
        // "id" is read first; when it is absent, "agentid" is used, then 0.
        agentid=getIntent().getExtras().getInt("id", getIntent().getExtras().getInt("agentid"));
        agenttype=getIntent().getExtras().getInt("agenttype");
        expId=getIntent().getExtras().getInt("expId",0);
        payDetail=(List<PayDetailEntity>) getIntent().getExtras().getSerializable("payDetail");
        if (payDetail == null) {
            payDetail = new ArrayList<>();
        }
        showDialogLoading("加载中");
        title_tv.setText("优惠券列表");
        // The rate is fetched before the coupons because the adapter is built with maxpay, which
        // the rate thread computes.
        GetRedpayRate();

    }
    private void LoadMyCoupons() {
        new Thread() {
            @Override
            public void run() {
                try {

                    // Any failure leaves mcouponList null, which code 0 shows as the empty state.
                    mcouponList = service.LoadMyCouponListForOrder2(Global.loginUserId, agentid,agenttype, order_balance,expId);
                    mHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    e.printStackTrace();
                    mcouponList = null;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    private void GetRedpayRate() {
        new Thread() {
            @Override
            public void run() {
                try {
                    rate = service.GetRedpayRate(agentid);
                    maxpay = rate/100 * order_balance;  //最高限制金额
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the rate call fails, coupons are never loaded; code 0 with a null list
                    // shows the "no coupons" view.
                    mcouponList = null;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            hideProgressDialog();
            if (msg.what == 0) {
                if(mcouponList==null){
                    Toast.makeText(CouponListActivity.this,"没有优惠券",Toast.LENGTH_SHORT).show();
                    nodata_layout.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    submit_layout.setVisibility(View.GONE);
                }else{
                    nodata_layout.setVisibility(View.GONE);
                    // A later code 0 reuses the existing adapter; only the first creates it with
                    // maxpay and payDetail.
                    if (mAdapter != null) {
                        mAdapter.setList(mcouponList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new CouponListAdapter2( getApplicationContext(),mcouponList,CouponListActivity.this,maxpay,payDetail);
                        mAdapter.setIitemClick(()->{
                            // Recounts every coupon whose isselect is set; two selected coupons of
                            // 5 and 10 show "已选2张，可减" and "￥15.0".
                            double useSum=0;
                            int danzhangCount=0;
                            for(int i = 0;i<mcouponList.size();i++){
                                if(mcouponList.get(i).isselect){
                                    useSum+=(mcouponList.get(i).dsum);
                                    danzhangCount++;
                                }
                            }
                            tv1.setText("已选"+ danzhangCount +"张，可减");
                            tv2.setText("￥"+useSum);
                        });
                        listview.setAdapter(mAdapter);
                    }
                }

            } else if (msg.what == 1) {
                LoadMyCoupons();
            }
        }
    };
    public void onClickleft(){
        onBackPressed();
    }
    public void onClicksubmit()
    {
        new MemberPayActivity().ChoseInt=-1;
        if(mcouponList==null){
            Toast.makeText(CouponListActivity.this,"没有优惠券",Toast.LENGTH_SHORT).show();
        } else{
            dotheway();
        }
    }

    boolean isOne=false;

    @Override
    public void showPopupWindows(int position) {
            dotheway();
    }

    /**
     * Three outcomes. If any oversum-allowed coupon was chosen, it returns code 11 without
     * "maxmon". If canEcess exceeds the balance, it stays with a toast. Otherwise it returns code
     * 11 with "maxmon" as the sum of all isselect coupons.
     */
    private void dotheway(){
        maxSum=SubmitCoupon();
        Log.i("adiloglogloglog","maxSum: "+maxSum);
        Log.i("adiloglogloglog","canEcessResult: "+canEcessResult);
        if(canEcessResult){
            Intent intent = new Intent();
            intent.putExtra("getsum", maxSum);
            intent.putExtra("canEcess", canEcess);
            intent.putExtra("payDetail",(Serializable) payDetail);
            intent.putExtra("couponName",couponName);
            intent.putExtra("maxpay",maxpay);
            CouponListActivity.this.setResult(11, intent);
            CouponListActivity.this.finish();
        }else if(canEcess>order_balance){
            Toast.makeText(getApplicationContext(), "您所选的优惠券金额超过商品价格！",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent =new Intent();
            double useSum=0;
            for(int i = 0;i<mcouponList.size();i++){
                if(mcouponList.get(i).isselect){
                    useSum += (mcouponList.get(i).dsum);
                    Log.i("adiloglogloglog","dotheway: "+mcouponList.get(i).dsum);
                }
            }
            intent.putExtra("maxmon",useSum);
            intent.putExtra("getsum",maxSum);
            intent.putExtra("canEcess",canEcess);
            intent.putExtra("payDetail",(Serializable) payDetail);
            intent.putExtra("maxpay",maxpay);
            intent.putExtra("couponName",couponName);
            CouponListActivity.this.setResult(11, intent);
            CouponListActivity.this.finish();
        }
    }

    /**
     * Rebuilds payDetail from the adapter's checked rows and returns the sum of checked coupons
     * that do not allow oversum. For example, A (dsum 10, ballowoversum "TRUE") and B (dsum 5)
     * give canEcess +10, return 5, and two payDetail entries. couponName ends as the name of the
     * last checked row.
     */
    private double SubmitCoupon() {
        double max = 0;
        payDetail = new ArrayList<>();
        if(mcouponList != null){
            HashMap<Integer, Boolean> state = mAdapter.state;
            // When the state map is empty, only payDetail is filled. max stays 0, and
            // canEcess and canEcessResult are unchanged.
            if(state.size()>0){
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (state.get(i) != null && state.get(i)) {
                        if("TRUE".equals(mcouponList.get(i).ballowoversum)){
                            canEcess+=(mcouponList.get(i).dsum);
                            canEcessResult = true;
                        }else{
                            max+=(mcouponList.get(i).dsum);
                        }
                        PayDetailEntity payDetailEntity = new PayDetailEntity();
                        payDetailEntity.setSum(mcouponList.get(i).dsum);
                        payDetailEntity.setSerialid(String.valueOf(mcouponList.get(i).icouponid));
                        payDetailEntity.setPaytype(PayTypeEnum.Coupon);
                        couponName = mcouponList.get(i).ccouponname;
                        payDetail.add(payDetailEntity);
                    }
                }
            }else{
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (state.get(i) != null && state.get(i)) {
                        PayDetailEntity payDetailEntity = new PayDetailEntity();
                        payDetailEntity.setSum(mcouponList.get(i).dsum);
                        payDetailEntity.setSerialid(String.valueOf(mcouponList.get(i).icouponid));
                        payDetailEntity.setPaytype(PayTypeEnum.Coupon);
                        couponName = mcouponList.get(i).ccouponname;
                        payDetail.add(payDetailEntity);
                    }
                }
            }
        }else{
            // With no coupon list the screen closes without setting a result.
            finish();
        }
        return max;
    }

    @Override
    public boolean panduan(int position) {
        HashMap<Integer, Boolean> state = mAdapter.state;
        int count=0;
        isOne=false;
        if(state.size()>0){
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (state.get(i) != null && state.get(i)) {
                    count++;
                    mcouponList.get(i).isselect = true;
                    if("TRUE".equals(mcouponList.get(i).blimitone)){
                        if(count==1){
                            // Marks that a limit-one coupon was counted first in this call.
                            isOne=true;
                        }else{
                            mcouponList.get(position).isselect = false;
                            count=-1;
                            break;
                        }
                    }else{//叠加
                        if(count > 1&&isOne){
                            mcouponList.get(position).isselect = false;
                            count=-1;
                            break;
                        }
                    }
                }
            }
        }
        if(count == -1) {
            Toast.makeText(this,"仅限单张使用的优惠券不可与其他优惠券同时使用",Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void select(int position) {

    }
}
