/*
 * Shows the details of one card or coupon in one of two modes picked by the launching intent: a
 * non-zero couponId loads a coupon entity, otherwise orderId loads a JSON array whose first object
 * fills the view and the order fields. Each resume starts a background load whose result is posted
 * to mHandler, which renders it on the main thread. Sharing follows the same pattern: it fetches a
 * share URL off the main thread and then opens CardShearDialog. Clicks open rule and description
 * pages in a web screen, and in order mode the buy button hands a one-item order to the order
 * confirmation screen.
 */
package com.android.ui.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.CouponInfoEntity;
import com.android.entity.GoodsEntity;
import com.android.entity.InfoReturnEntity;
import com.android.entity.ShareBean1;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.JumpTool;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CoolMallOrderActivity;
import com.android.ui.web.CurrencyWebActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  卡券详情展示界面
 * <p/>
 */
public class CardInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by every instance: shows the no-image drawable while loading and on failure,
     * stretches to the view's exact size, caches in memory and on disk, and decodes as RGB_565,
     * which uses two bytes per pixel instead of four.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.home_noimg_bg)
            .showImageOnFail(R.drawable.home_noimg_bg)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Filled in coupon mode by LoadCouponInfo; loadCardInfo first resets it to a fresh empty
     * entity, so in order mode it stays that empty object.
     */
    private CouponInfoEntity couponInfoEntity;
    /**
     * Filled only in order mode; showCardInfo parses its data as a JSON array.
     */
    private InfoReturnEntity returnEntity;

    private CarCoolWebServiceUtil mService;
    /**
     * Replaced by the service reply in getCouponShareUrl: errcode 0 means success and data carries
     * the share URL, otherwise errmsg is shown.
     */
    ShareBean1 bean1 = new ShareBean1();
    private String shareUrl;
    private String name;
    /**
     * Mode switch: 0 (also the default when the extra is absent) means order mode, and any
     * positive value means coupon mode.
     */
    private long couponId;
    /**
     * Written by the share thread just before it posts message 116, so the toast shows that latest
     * server message.
     */
    String message = "";
    private long orderId;

    /**
     * Order-mode fields taken from the first JSON object in showCardInfo; addCardOrder and the
     * rule and service-image clicks read them, and they stay null or zero until that parse
     * succeeds.
     */
    private int iinvid;
    String ccardimgfilename;
    String ccouponname;
    double dprice;
    String clinkurl, clinkimgfilename, cdescriptionurl, cusememo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        mService = new CarCoolWebServiceUtil();
        // Missing extras read as 0; with both ids 0, findView leaves the bottom bars as the layout
        // declares them, and the load still runs in order mode with orderId 0.
        couponId = getIntent().getLongExtra("couponId", 0);
        orderId = getIntent().getLongExtra("orderId", 0);
        // Used as the title fallback in coupon mode and as the share title passed to
        // CardShearDialog.
        name = getIntent().getStringExtra("name");
        // Must run after the ids are read, since findView picks the bottom bars' visibility from
        // them.
        findView(); //查找控件
    }

    private LinearLayout card_info_back;
    private TextView card_info_title;
    private ImageView card_info_rule;
    private ImageView card_info_cimg;
    private TextView card_info_cusermemo;
    private LinearLayout card_info_bottom;
    private Button card_info_use;
    private LinearLayout card_info_give;
    private LinearLayout card_info_useandgive;
    private ImageView card_info_service_img;
    private TextView card_info_price;
    private LinearLayout card_info_cusermemo_linear;
    private LinearLayout card_info_buy;

    private void findView() {
        card_info_back = (LinearLayout) findViewById(R.id.card_info_back);
        card_info_title = (TextView) findViewById(R.id.card_info_title);
        card_info_rule = (ImageView) findViewById(R.id.card_info_rule);
        card_info_cimg = (ImageView) findViewById(R.id.card_info_cimg);
        card_info_cusermemo = (TextView) findViewById(R.id.card_info_cusermemo);

        card_info_bottom = (LinearLayout) findViewById(R.id.card_info_bottom);
        card_info_use = (Button) findViewById(R.id.card_info_use);
        card_info_give = (LinearLayout) findViewById(R.id.card_info_give);
        card_info_useandgive = (LinearLayout) findViewById(R.id.card_info_useandgive);
        card_info_service_img = (ImageView) findViewById(R.id.card_info_service_img);
        card_info_price = (TextView) findViewById(R.id.card_info_price);
        card_info_cusermemo_linear = (LinearLayout) findViewById(R.id.card_info_cusermemo_linear);
        card_info_buy = (LinearLayout) findViewById(R.id.card_info_buy);

        card_info_back.setOnClickListener(this);
        card_info_rule.setOnClickListener(this);
        card_info_use.setOnClickListener(this);
        card_info_give.setOnClickListener(this);
        card_info_buy.setOnClickListener(this);
        card_info_service_img.setOnClickListener(this);

        // With an order and no coupon, the buy bar shows and the use/give bar hides; coupon mode
        // hides both, and showCardInfo may reveal the give bar later when sharing is allowed.
        if (couponId == 0 && orderId != 0) {
            card_info_bottom.setVisibility(View.VISIBLE);
            card_info_useandgive.setVisibility(View.GONE);
        } else if (couponId != 0) {
            card_info_bottom.setVisibility(View.GONE);
            card_info_useandgive.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the main thread through message 1 after each load. In order mode a JSON error is
     * only printed, which leaves the screen partly filled. A negative couponId matches neither
     * branch, so nothing is drawn.
     */
    private void showCardInfo() {
        if (couponId == 0) {

            try {
                // Only the first array element is read; an empty array throws JSONException at
                // index 0, which is caught below.
                JSONArray jsonarray = new JSONArray((returnEntity.getData()).toString());
                ccardimgfilename = jsonarray.getJSONObject(0).getString("ccardimgfilename");
                String cserviceimgfilename = jsonarray.getJSONObject(0).getString("cserviceimgfilename");
                iinvid = jsonarray.getJSONObject(0).getInt("iinvid");
                ccouponname = jsonarray.getJSONObject(0).getString("ccouponname");
                dprice = jsonarray.getJSONObject(0).getDouble("dprice");
                clinkurl = jsonarray.getJSONObject(0).getString("clinkurl");
                clinkimgfilename = jsonarray.getJSONObject(0).getString("clinkimgfilename");
                cdescriptionurl = jsonarray.getJSONObject(0).getString("cdescriptionurl");
                cusememo = jsonarray.getJSONObject(0).getString("cusememo");
                // Example: dprice 25.0 shows as 25.0元, because a double joined to a string keeps
                // at least one decimal.
                card_info_price.setText(dprice + "元");
                card_info_title.setText(ccouponname);
                // Hidden here and set again from cusememo below, so the memo bar ends up visible
                // only when the memo is non-empty.
                card_info_cusermemo_linear.setVisibility(View.GONE);
                // An empty card filename loads nothing and leaves the image view as it was; empty
                // service and rule filenames hide their views instead.
                if (!ccardimgfilename.equals("")) {
                    ImageLoader.getInstance().displayImage(Global.Host + "image/" + ccardimgfilename, card_info_cimg, options);
                }
                if (!cserviceimgfilename.equals("")) {
                    ImageLoader.getInstance().displayImage(Global.Host + "image/" + cserviceimgfilename, card_info_service_img, options);
                } else {
                    card_info_service_img.setVisibility(View.GONE);
                }
                if (!clinkimgfilename.equals("")) {
                    ImageLoader.getInstance().displayImage(Global.Host + "image/" + clinkimgfilename, card_info_rule, options);
                } else {
                    card_info_rule.setVisibility(View.GONE);
                }

                if (cusememo.equals("")) {
                    card_info_cusermemo_linear.setVisibility(View.GONE);
                } else {
                    card_info_cusermemo_linear.setVisibility(View.VISIBLE);
                    card_info_cusermemo.setText("" + cusememo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (couponId > 0) {
            // Null only when the service returned null, since loadCardInfo otherwise leaves at
            // least an empty entity.
            if (couponInfoEntity != null) {
                if (!couponInfoEntity.getCcardimg().equals("")) {
                    ImageLoader.getInstance().displayImage(Global.Host + "image/" + couponInfoEntity.getCcardimg(), card_info_cimg, options);
                } else {
                    card_info_cimg.setVisibility(View.GONE);
                }
                if (!couponInfoEntity.getCserviceimg().equals("")) {
                    ImageLoader.getInstance().displayImage(Global.Host + "image/" + couponInfoEntity.getCserviceimg(), card_info_service_img, options);
                } else {
                    card_info_service_img.setVisibility(View.GONE);
                }
                // An empty subtitle falls back to the name extra; if that is also empty, the title
                // keeps its layout text.
                if (couponInfoEntity.getCsubtitle().equals("")) {
                    if (name != null && name.length() > 0) {
                        card_info_title.setText(name);
                    }

                } else {
                    card_info_title.setText("" + couponInfoEntity.getCsubtitle());
                }
                if (!couponInfoEntity.getClinkimg().equals("")) {
                    ImageLoader.getInstance().displayImage(Global.Host + "image/" + couponInfoEntity.getClinkimg(), card_info_rule, options);
                } else {
                    card_info_rule.setVisibility(View.GONE);
                }
                if (couponInfoEntity.getCusememo().equals("")) {
                    card_info_cusermemo_linear.setVisibility(View.GONE);
                } else {
                    card_info_cusermemo_linear.setVisibility(View.VISIBLE);
                    card_info_cusermemo.setText("" + couponInfoEntity.getCusememo());
                }
                // Exact match on the text TRUE: any other value, including lower case, hides the
                // give button, and the use button is hidden in both cases.
                if (couponInfoEntity.getBallowshare().equals("TRUE")) {
                    card_info_useandgive.setVisibility(View.VISIBLE);
                    card_info_give.setVisibility(View.VISIBLE);
                } else {
                    card_info_give.setVisibility(View.GONE);
                }
                card_info_use.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages run
     * there: 1 renders loaded data, 6 opens the share dialog, 116 toasts the server message, and
     * other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showCardInfo();
                    break;
                case 6:
                    showShareDialog();
                    break;
                case 116:
                    try {
                        ToastUtils.showShort(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after coming back
        // from a web page.
        loadCardInfo();
    }

    /**
     * 加载卡券/服务详情
     */
    private void loadCardInfo() {
        // Runs the blocking service call off the main thread; any exception is swallowed and no
        // message is sent, so the screen stays unfilled.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Reset before the call so order mode keeps a non-null empty entity, which
                    // onClick and showShareDialog dereference.
                    couponInfoEntity = new CouponInfoEntity();
                    if (couponId == 0) {
                        returnEntity = mService.LoadCardInfo(orderId);
                    } else {
                        couponInfoEntity = mService.LoadCouponInfo(couponId);
                    }
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Meant for coupon mode; couponId is cast to int for the request, so only its low 32 bits are
     * sent.
     */
    private void getCouponShareUrl() {
        new Thread() {
            @Override
            public void run() {
                try {
                    bean1 = mService.GetCouponShareUrl((int) couponId);
                    if (bean1.errcode == 0) {
                        shareUrl = bean1.data;
                        mHandler.sendEmptyMessage(6);
                    } else {
                        message = bean1.errmsg;
                        mHandler.sendEmptyMessage(116);
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh(Object... params) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_info_back:
                finish();
                break;
            case R.id.card_info_buy:
                addCardOrder();
                break;
            case R.id.card_info_give:
                getCouponShareUrl();
                break;
            case R.id.card_info_rule:
                // Coupon mode opens the entity's link through JumpTool and breaks out; with an
                // empty link it falls through to the order-mode check, which fails, so nothing
                // opens.
                if (couponId > 0) {
                    if (couponInfoEntity != null && !couponInfoEntity.getClinkurl().equals("")) {
                        JumpTool.Jump(getApplicationContext(), "车酷车管家", couponInfoEntity.getClinkurl());
                        break;
                    }
                }
                if (couponId == 0) {
                    if (clinkurl != null && clinkurl.length() > 0) {
                        Intent intent = new Intent(CardInfoActivity.this, CurrencyWebActivity.class);
                        intent.putExtra("title", "车酷车管家");
                        intent.putExtra("web", clinkurl);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.card_info_service_img:
                // Same two-mode pattern as the rule click, but both modes open the description URL
                // in CurrencyWebActivity.
                if (couponId > 0) {
                    if (couponInfoEntity != null && !couponInfoEntity.getCdescriptionurl().equals("")) {
                        Intent intent = new Intent(CardInfoActivity.this, CurrencyWebActivity.class);
                        intent.putExtra("title", "车酷车管家");
                        intent.putExtra("web", couponInfoEntity.getCdescriptionurl());
                        startActivity(intent);
                        break;
                    }
                }
                if (couponId == 0) {
                    if (cdescriptionurl != null && cdescriptionurl.length() > 0) {
                        Intent intent = new Intent(CardInfoActivity.this, CurrencyWebActivity.class);
                        intent.putExtra("title", "车酷车管家");
                        intent.putExtra("web", cdescriptionurl);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Runs only after a successful share-URL reply; passes the bare card image filename, which
     * CardShearDialog prefixes with the host.
     */
    private void showShareDialog() {
        Intent intent = new Intent(CardInfoActivity.this, CardShearDialog.class);
        intent.putExtra("name", name);
        intent.putExtra("img", couponInfoEntity.getCcardimg());
        intent.putExtra("rule", couponInfoEntity.getClinkurl());
        intent.putExtra("shareUrl", shareUrl);
        startActivity(intent);
    }

    /**
     * 添加订单
     */
    private void addCardOrder() {
        // Builds a one-item order from the fields parsed in order mode. Until that data loads,
        // price, id and name are still their defaults, so nothing is built; cusememo is parsed last.
        if (cusememo == null) {
            return;
        }
        // Price, id, title and image come from the order-mode parse; the image is stored here as a
        // full URL, unlike the bare filename sent to the share dialog.
        GoodsEntity goods = new GoodsEntity();
        goods.setPrice(dprice);
        goods.setCount(1);
        goods.setGoodsId(iinvid);
        goods.setTitle(ccouponname);
        goods.setImageName(Global.Host + "image/" + ccardimgfilename);
        goods.setBservice(true);
        List<GoodsEntity> list = new ArrayList<GoodsEntity>();
        list.add(goods);
        Intent mIntent = new Intent(CardInfoActivity.this, CoolMallOrderActivity.class); //确认订单页面
        Bundle bd = new Bundle();
        bd.putSerializable("list", (Serializable) list);
        bd.putInt("ka", 1);
        mIntent.putExtras(bd);
        // This screen finishes right after launching the order screen, so going back from there
        // skips it.
        startActivityForResult(mIntent, Global.FINISHACTIVITY);
        finish();
    }
}
