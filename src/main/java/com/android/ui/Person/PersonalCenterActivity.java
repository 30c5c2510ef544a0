/*
 * Runs a personal-center screen whose views are filled by several web-service calls. Each call
 * runs on its own new thread, and its result is handed back to the main thread through mHandler.
 * onResume reloads the banner ads on every resume, and only for a logged-in user also loads the
 * balance, expired coupons and card count. Each worker thread stores its result in a shared field
 * before sending a message code, and the handler then reads that field to update views. Clicks on
 * the bound rows, and on the order rows through llorder11, first require a nonzero login id and
 * otherwise send the user to LoginActivity.
 */
package com.android.ui.Person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AppADEntity;
import com.android.entity.CardCountBean;
import com.android.entity.EventIntent;
import com.android.entity.MyCardEntity;
import com.android.entity.PersonBalanceEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.AboutActivity;
import com.android.ui.ChangePasswordActivity;
import com.android.ui.FeedbackActivity;
import com.android.ui.KaquanActivity;
import com.android.ui.LoginActivity;
import com.android.ui.MemberBalanceDetail;
import com.android.ui.MyCarActivity;
import com.android.ui.OrderActivity;
import com.android.ui.RedActivity;
import com.android.ui.SettingActivity;
import com.android.ui.YouhuiquanActivity;
import com.android.ui.coupon.CardGifActivity;
import com.android.ui.web.CurrencyWebActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mContentBanner)
    BGABanner mContentBanner;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.personalcenter_phone)
    TextView personalcenter_phone;
    @BindView(R.id.personalcenter_viptitle)
    TextView personalcenter_viptitle;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv100082)
    TextView tv100082;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.cardview)
    CardView cardview;

    /**
     * Written by the loadMyInfo worker thread and read on the main thread by showBalanceInfo after
     * message 1.
     */
    private List<PersonBalanceEntity> balanceList;
    private CarCoolWebServiceUtil mService;
    /**
     * Set by the getdata worker thread; read by the handler for message 3 only after errcode was
     * 0.
     */
    private CardCountBean beanCount;
    private List<MyCardEntity> myCoupon;
    /**
     * Expired-coupon list from loadMyCard; its size alone drives tv100082.
     */
    private List<MyCardEntity> myCoupon2;
    /**
     * Created once and refilled in place by the handler, so the banner always holds this same list
     * object.
     */
    private List<AppADEntity> adList = new ArrayList<>();
    /**
     * Message codes: 1 is balance, 2 is expired coupons, 3 is the card count and 100 is the
     * banner. Each code's handler reads a field that its worker thread set before sending; the
     * banner's code carries its list in the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showBalanceInfo();
                    break;
                case 2:
                    showMyCoupon();
                    break;
                case 3:
                    // If data is null or empty, or beanCount is null, the exception is caught and
                    // tv3 keeps its previous text.
                    try {
                        tv3.setText("" + beanCount.data.get(0).icount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    adList.clear();
                    adList.addAll((List<AppADEntity>) msg.obj);
                    initBanner();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter);
        ButterKnife.bind(this);
        // One service instance is created here and shared by every worker thread started from this
        // activity.
        mService = new CarCoolWebServiceUtil();
    }

    /**
     * Reads the entry at index 1 of balanceList, so that list must hold at least two entries. The
     * unit character is stripped, and the count is shown only if StringUtil.isNum accepts what is
     * left; for example "3张" becomes "3" and then 3. The phone text is set either way.
     */
    private void showBalanceInfo() {
        String str = balanceList.get(1).getCvalue().replace("张", "");
        if (StringUtil.isNum(str)) {
            tv2.setText("" + (getint(str)));
        }
        personalcenter_phone.setText("" + Global.loginUserName);
    }

    /**
     * Falls back to 0 when parsing fails, for example for a digit string too large for an int such
     * as "99999999999".
     */
    private int getint(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void loadAdPhoto() {
        // A new thread is started on every call, and onResume calls this on each resume, so each
        // return to the screen fetches the ads again.
        new Thread() {
            @Override
            public void run() {
                try {

                    // adList is cleared and refilled by the handler on the main thread, where the
                    // banner reads it. A null result from the service throws inside the try when it
                    // is copied, and the banner is not refreshed.
                    List<AppADEntity> list = mService.LoadAppPhotoADList("个人中心轮播图", Integer.valueOf(HFUtils.getCityId(PersonalCenterActivity.this)));
                    mHandler.obtainMessage(100, new ArrayList<AppADEntity>(list)).sendToTarget();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initBanner() {

        // Slides advance every 3000 ms, but auto-play is switched on below only when there is more
        // than one ad.
        mContentBanner.setAutoPlayInterval(3000);
        mContentBanner.setAdapter(new BGABanner.Adapter<FrameLayout, AppADEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, AppADEntity model, int position) {
                // profileImageView comes from the banner_image_item layout passed to setData.
                // Glide loads each ad's image URL into it.
                ImageView img = itemView.findViewById(R.id.profileImageView);
                Glide.with(PersonalCenterActivity.this)
                        .load(model.getCimgurl())
                        .into(img);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate<FrameLayout, AppADEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, FrameLayout itemView, final AppADEntity model, final int position) {

                // The click is handled off the main thread because it calls the web service.
                // Navigation itself is posted through EventBus rather than started here.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            mService.GetURLOfHomePageAD(position);
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putString("title", model.getCpatitle());
                            data.putString("curl", model.getCurl());
                            msg.setData(data);

                            // A curl starting with "http" is posted with code 90 and anything else
                            // with 91. A null curl, or one shorter than four characters, throws
                            // inside the try, so no event is posted.
                            if (model.getCurl().substring(0, 4).equals("http")) {
                                EventBus.getDefault().post(new EventIntent(model.getCurl(), 90));
                            } else {
                                EventBus.getDefault().post(new EventIntent(model.getCurl(), 91));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });

        // Auto-play must be decided before setData hands the list to the banner.
        mContentBanner.setAutoPlayAble(adList.size() > 1);
        mContentBanner.setData(R.layout.banner_image_item, adList, null);
        if (adList == null || adList.size() == 0) {
            // With no ads the whole card holding the banner is hidden, so no empty banner is
            // shown.
            cardview.setVisibility(View.GONE);
        } else {
            cardview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a count such as "3张优惠券过期" for three expired coupons. A null or empty list shows the
     * placeholder text instead.
     */
    private void showMyCoupon() {
        if (myCoupon2 == null || myCoupon2.size() == 0) {
            tv100082.setText("当前暂无过期优惠券~");
        } else {
            tv100082.setText(myCoupon2.size() + "张优惠券过期");
        }
    }

    /**
     * Maps each order row to an OrderActivity tab index: llorder to llorder3 give 0 to 3 and
     * llorder4 gives 5. A login id of 0 sends the user to LoginActivity instead.
     */
    public void llorder11(View view) {
        if (HFUtils.getLoginUserId(PersonalCenterActivity.this) == 0) {
            Intent intent = new Intent();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.llorder) {
            OrderActivity.actStart(PersonalCenterActivity.this, 0);
        } else if (view.getId() == R.id.llorder1) {
            OrderActivity.actStart(PersonalCenterActivity.this, 1);
        } else if (view.getId() == R.id.llorder2) {
            OrderActivity.actStart(PersonalCenterActivity.this, 2);
        } else if (view.getId() == R.id.llorder3) {
            OrderActivity.actStart(PersonalCenterActivity.this, 3);
        } else if (view.getId() == R.id.llorder4) {
            OrderActivity.actStart(PersonalCenterActivity.this, 5);
        }
    }

    /**
     * Fetches the card count on a worker thread. Message 3 is sent only when errcode is 0; a null
     * beanCount throws and is caught, so tv3 is left unchanged.
     */
    private void getdata() {
        new Thread() {
            @Override
            public void run() {
                try {
                    beanCount = mService.LoadCardCount("Android.versionCode:89", Global.DeviceId, Global.loginUserId + "");
                    if (beanCount.errcode == 0) {
                        mHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    @OnClick({R.id.personalcenter_top_linear, R.id.personalcenter_balance_linear,
            R.id.personalcenter_red_linear, R.id.personalcenter_card_linear, R.id.personalcenter_invitation_linear,
            R.id.personalcenter_feedback_linear, R.id.personalcenter_setting_linear})
    @Override
    public void onClick(View v) {

        // This login gate returns before the switch, so every case below runs only when the login
        // id is nonzero.
        if (HFUtils.getLoginUserId(PersonalCenterActivity.this) == 0) {
            Intent intent = new Intent();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.personalcenter_top_linear://点击登录个人信息
                if (HFUtils.getLoginUserId(PersonalCenterActivity.this) == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personalcenter_balance_linear://点击查看余额详情
                Intent intentte = new Intent(getApplicationContext(), MemberBalanceDetail.class);
                startActivity(intentte);
                break;
            case R.id.personalcenter_red_linear://点击红包
                Intent intent = new Intent(this, RedActivity.class);
                startActivity(intent);
                break;
            case R.id.personalcenter_card_linear://点击查看卡券
                Intent intent1 = new Intent(PersonalCenterActivity.this, KaquanActivity.class);
                startActivity(intent1);
                break;
            case R.id.personalcenter_invitation_linear://我的邀请
                CurrencyWebActivity.actStartShare(PersonalCenterActivity.this);
                break;
            case R.id.personalcenter_feedback_linear://点击意见反馈
                Intent intent2 = new Intent(PersonalCenterActivity.this, FeedbackActivity.class);
                startActivity(intent2);
                break;
            case R.id.personalcenter_setting_linear://点击打开设置页面
                Intent intent3 = new Intent(PersonalCenterActivity.this, SettingActivity.class);
                startActivity(intent3);
                break;

            case R.id.ll1000://点击查看当前优惠卷
                YouhuiquanActivity.actStart(PersonalCenterActivity.this);
                break;
            case R.id.ll2000://点击查看当前优惠卷
                YouhuiquanActivity.actStart(PersonalCenterActivity.this);
                break;
            case R.id.ll1001:///点击跳转领取礼品券页面
            case R.id.ll2001:///点击跳转领取礼品券页面
                startActivity(new Intent(PersonalCenterActivity.this, CardGifActivity.class));
                break;
            case R.id.llche://我的车辆
                if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                    startActivity(new Intent(PersonalCenterActivity.this, MyCarActivity.class));
                    break;
                }
                Intent loginIntent = new Intent();
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                loginIntent.setClass(this, LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.llmima://修改密码
                Intent passwordIntent = new Intent();
                passwordIntent.setClass(this, ChangePasswordActivity.class);
                startActivity(passwordIntent);
                break;
            case R.id.llwm://关于我们
                Intent aboutIntent = new Intent();
                aboutIntent.setClass(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads load regardless of login state, while the three account loads run only when a user
        // is logged in.
        loadAdPhoto();
        if (HFUtils.getLoginUserId(PersonalCenterActivity.this) > 0) {
            loadMyInfo();
            loadMyCard();
            getdata();
            // The avatar drawable depends only on login state and is reloaded on each resume.
            Glide.with(this).load(R.drawable.icdefault).into(iv1);
        } else {
            Glide.with(this).load(R.drawable.icdefault2).into(iv1);
        }
    }

    /**
     * If the service call throws, message 1 is never sent and the balance views keep their old
     * values.
     */
    private void loadMyInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    balanceList = new ArrayList<>();
                    balanceList = mService.LoadCustomerBalanceList(HFUtils.getLoginUserId(PersonalCenterActivity.this));
                    mHandler.sendEmptyMessage(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Both coupon lists are fetched one after the other before message 2 is sent, so a failure in
     * either call skips the coupon update entirely.
     */
    private void loadMyCard() {
        new Thread() {
            @Override
            public void run() {
                try {
                    myCoupon = new ArrayList<>();
                    myCoupon2 = new ArrayList<>();

                    myCoupon = mService.LoadMyCouponListByType(Global.loginUserId, 0, 1);
                    myCoupon2 = mService.LoadMyCouponListByType(Global.loginUserId, 0, 2);
                    mHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
