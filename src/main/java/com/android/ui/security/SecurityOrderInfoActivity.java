/*
 * Shows the result of one inspection order. onCreate parses the order id and binds the views. On
 * each onResume with a logged-in user, reInfo loads the order, its detail rows, images, ads,
 * payment detail and coupon on a background thread, then posts message 1 to mHandler. mHandler
 * calls showInfo on the main thread, which fills the header and sizes and fills the detail list.
 * It also sets up the first ad and the photo grid. Detail rows live in the static orderDetail,
 * which reInfo replaces on every load and showInfo may append to.
 */
package com.android.ui.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.GridAdapter;
import com.android.common.util.Global;
import com.android.entity.AppADEntity;
import com.android.entity.CouponInfoEntity;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.JumpTool;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MemberOrderInfoImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测结果界面
 *
 */
public class SecurityOrderInfoActivity extends BaseActivity {
    /**
     * Static, so every instance of this screen shares it. reInfo assigns it on the background
     * thread and showInfo reads and appends to it on the main thread, and the message hand-off
     * keeps the write before the read.
     */
    public static List<SaleOrderDetailInfoEntity> orderDetail;
    private TextView security_order_info_carstyle;
    private TextView security_order_info_plate;
    private TextView security_order_info_phone;
    private TextView security_order_info_date;
    private TextView security_order_info_agentname;
    private TextView security_order_info_name;
    private ListView security_order_info_list;
    private LinearLayout security_order_info_linear;
    private LinearLayout security_order_info_back;
    private LinearLayout security_order_info_photo_linear;
    private GridView security_order_info_gridview;
    private ImageView security_order_info_adimg;
    private CarCoolWebServiceUtil mService;
    private SaleOrderInfoEntity orderEntity;
    /**
     * Parsed once in onCreate and reused by every load in reInfo.
     */
    private long orderId;
    private List<SaleOrderImageEntity> orderImageEntityList;
    /**
     * Holds full image URLs built by showInfo. The same list object goes to the grid adapter and
     * to the image pager, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<String> securityImgList;
    private List<AppADEntity> adList;
    /**
     * Decides what the detail screen receives: the coupon name when one is known, otherwise the
     * pay order id.
     */
    private CouponInfoEntity couponInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_order);
        securityImgList=new ArrayList<String>();

        // Expects "orderId" as a decimal string, which is how the list screen sends it;
        // Long.valueOf throws NumberFormatException on null or non-numeric text.
        orderId = Long.valueOf(getIntent().getStringExtra("orderId"));
        // Starts empty, so showInfo sees no ad until reInfo has loaded one.
        adList = new ArrayList<>();
        mService = new CarCoolWebServiceUtil();
        findView();

    }

    private void findView() {
        security_order_info_agentname=(TextView) findViewById(R.id.security_order_info_agentname);
        security_order_info_date=(TextView) findViewById(R.id.security_order_info_date);
        security_order_info_phone=(TextView) findViewById(R.id.security_order_info_phone);
        security_order_info_plate=(TextView) findViewById(R.id.security_order_info_plate);
        security_order_info_carstyle=(TextView) findViewById(R.id.security_order_info_carstyle);
        security_order_info_list=(ListView) findViewById(R.id.security_order_info_list);
        security_order_info_linear=(LinearLayout) findViewById(R.id.security_order_info_linear);
        security_order_info_gridview=(GridView) findViewById(R.id.security_order_info_gridview);
        security_order_info_back=(LinearLayout) findViewById(R.id.security_order_info_back);
        security_order_info_adimg = (ImageView) findViewById(R.id.security_order_info_adimg);
        security_order_info_name= (TextView) findViewById(R.id.security_order_info_name);
        security_order_info_photo_linear= (LinearLayout) findViewById(R.id.security_order_info_photo_linear);


    }

    /**
     * Runs on the main thread from mHandler after every load attempt. Each section checks its own
     * data, because reInfo may have stopped partway and left fields null or holding an earlier
     * load's values.
     */
    private void showInfo(){
        if (orderEntity != null) {

            // The back listener is attached only once an order entity is present.
            security_order_info_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Concatenating with an empty string turns each value into text; a null getter result
            // is shown as the literal text "null".
            security_order_info_agentname.setText("" + orderEntity.getAgentname());
            security_order_info_phone.setText("" + orderEntity.getUsphone());
            security_order_info_date.setText("" + orderEntity.getCreatedate());
            security_order_info_plate.setText("" + orderEntity.getCarplate());
            security_order_info_carstyle.setText("" + orderEntity.getCarinfo());
            security_order_info_name.setText(""+orderEntity.getCordername());
        }


        // 维修项目
        if (orderDetail != null && orderDetail.size() > 0) {
            // The null check above only guarded the header, so orderEntity is checked again
            // before it is read here.
            if(orderEntity!=null&&orderEntity.getCaskfor()!=null&&!(orderEntity.getCaskfor().equals(""))){
                // A synthetic row with both ids set to -1 carries the customer's request text
                // (caskfor) in memo, so it appears as one more row labelled "建议维修".
                SaleOrderDetailInfoEntity info = new SaleOrderDetailInfoEntity();
                info.setCsuggest("");
                info.setInvid(-1);
                info.setIsubid(-1);
                info.setMemo("" + orderEntity.getCaskfor());
                info.setServiceitem("建议维修");
                // The row is appended to the shared list, so the row count used for the height
                // below already includes it.
                orderDetail.add(info);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) security_order_info_list
                    .getLayoutParams();
            float scale = getApplicationContext().getResources()
                    .getDisplayMetrics().density;
            // Each row gets a fixed 66dp, converted to pixels with rounding. At density 2.0 a row
            // is (int)(132.5) = 132 px, so three rows give 396 px. The list is therefore tall
            // enough to show every row at once.
            params.height = orderDetail.size() * (int) ((66 * scale + 0.5f));
            security_order_info_list.setLayoutParams(params);
            // The adapter keeps a reference to the same list, not a copy.
            DetailAdapter mAdapter = new DetailAdapter(this, orderDetail);
            security_order_info_list.setAdapter(mAdapter);

            // The tap reads orderEntity and couponInfoEntity when it happens. The car plate is
            // always sent, plus either the coupon name or the pay order id, never both.
            security_order_info_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            SecurityOrderInfoActivity.this,
                            SecurityOrderDetailActivity.class);
                    intent.putExtra("carplate", orderEntity.getCarplate());
                    if(couponInfoEntity!=null&&couponInfoEntity.getCcouponname()!=null)
                    {
                        intent.putExtra("couponname", couponInfoEntity.getCcouponname());
                    }else{
                        intent.putExtra("payorderId", orderEntity.getPayorderid());
                    }
                    startActivity(intent);
                }
            });
            // Only the first ad is used, both for the image URL and for the click target.
            if (adList != null && adList.size() > 0) {
                //放广告图片
                ImageLoader.getInstance().displayImage(Global.Host+"image/photoad/l/"+ adList.get(0).getCimgfilename(), security_order_info_adimg);
                security_order_info_adimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpTool.Jump(SecurityOrderInfoActivity.this,
                                "", adList.get(0).getCurl());
                    }
                });
            }


        }else{
            //没有维修项
            SecurityOrderInfoActivity.orderDetail = new ArrayList<SaleOrderDetailInfoEntity>();
            // With no detail rows, the static field is replaced by a new list holding one
            // placeholder row ("车辆正常" / "无需维修"). The ad image is hidden in this branch even when
            // adList holds ads.
            SaleOrderDetailInfoEntity info = new SaleOrderDetailInfoEntity();
            info.setCsuggest("");
            info.setInvid(-1);
            info.setIsubid(-1);
            info.setMemo("无需维修");
            info.setServiceitem("车辆正常");
            orderDetail.add(info);

            // The same 66dp-per-row rule applies; with the single placeholder row at density 2.0
            // the height is 132 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) security_order_info_list.getLayoutParams();
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            params.height = orderDetail.size() * (int) ((66 * scale + 0.5f));
            security_order_info_list.setLayoutParams(params);

            DetailAdapter mAdapter = new DetailAdapter(this, orderDetail);
            security_order_info_list.setAdapter(mAdapter);

            security_order_info_adimg.setVisibility(View.GONE);

        }
        //多图
        if (orderImageEntityList!=null&&orderImageEntityList.size()>0){
            // Cleared first so that a repeated load does not add the same URLs a second time.
            securityImgList.clear();
            for (int i=0;i<orderImageEntityList.size();i++)
            {
                securityImgList.add(Global.Host + "/image/order/l/"+orderImageEntityList.get(i).getImgfilename());
            }
            security_order_info_gridview.setAdapter(new GridAdapter(SecurityOrderInfoActivity.this,securityImgList,120));
            security_order_info_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent =new Intent(SecurityOrderInfoActivity.this,MemberOrderInfoImagePagerActivity.class);
                    // The pager gets the tapped position and the full URL list, so it can open on
                    // that image and page through the rest.
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_urls",securityImgList);
                    startActivity(intent);
                }
            });
        }else{
            // With no images, the whole photo section is hidden.
            security_order_info_photo_linear.setVisibility(View.GONE);
        }
    }

    private void reInfo() {
        // Every service call runs off the main thread. Results go into fields that showInfo reads
        // only after the message arrives.
        new Thread() {
            public void run() {

                try {
                    // Each field changes only when its own call returns, so a later failure leaves
                    // the fields after it untouched.
                    orderEntity = mService
                            .LoadMyOrderInfo(orderId);
                    orderDetail = mService
                            .LoadMyOrderDetail(orderId);
                    orderImageEntityList=mService.LoadOrderImageList(orderId);
                    adList = mService.LoadAppPhotoADList("检测工单客户端详情推荐", 1);
                    // The payment lookup depends on the order loaded above. The coupon lookup uses
                    // the serial id of the first payment detail, parsed as a long.
                    List<PayDetailEntity> paydetail=mService.LoadPayDetail(orderEntity.getPayorderid());
                    couponInfoEntity=mService.LoadCouponInfo(Long.valueOf(paydetail.get(0).getSerialid()));
                      mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // Message 1 is sent on failure as well, so showInfo always runs and shows
                    // whatever was assigned before the exception.
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }

            };
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, but only when Global.loginUserId is
        // positive; otherwise nothing is loaded and the views stay unfilled.
        if (Global.loginUserId > 0) {
            reInfo();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    /**
     * Built while the activity is constructed on the main thread, so it handles messages on the
     * main looper, where changing views is allowed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showInfo();
            }
        };
    };
    /**
     * Adapter over the detail rows. Each row shows serviceitem, memo and csuggest, and the item id
     * is simply the position.
     */
    public class DetailAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SaleOrderDetailInfoEntity> orderDetail;

        public DetailAdapter(Context context, List<SaleOrderDetailInfoEntity> orderDetail) {
            inflater = LayoutInflater.from(context);
            this.orderDetail = orderDetail;
        }

        @Override
        public int getCount() {
            return orderDetail.size();
        }

        @Override
        public Object getItem(int position) {
            return orderDetail.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_security_orderdetail, null);
            TextView name = (TextView) convertView.findViewById(R.id.item_security_orderdetail_name);
            TextView type = (TextView) convertView.findViewById(R.id.item_security_orderdetail_memo);
            TextView errorInfo = (TextView) convertView.findViewById(R.id.item_security_orderdetail_csuggest);
            name.setText(""+orderDetail.get(position).getServiceitem());
            // memo is passed without the empty-string prefix, so a null memo shows as empty text
            // rather than "null".
            type.setText(orderDetail.get(position).getMemo());
            errorInfo.setText(""+orderDetail.get(position).getCsuggest());

            return convertView;

        }

    }
}
