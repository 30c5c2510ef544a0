/*
 * Shows the gift card screen: a row of category tabs above a scrolling list of card sections, one
 * section per category. Each onResume starts getdata on a worker thread. It fills beanCount, list1
 * (categories) and list3 (card sections, index-matched to list1), then posts message 1 to
 * mHandler. On the main thread, the handler works out each category's scroll offset and builds
 * both layouts. Tapping a tab scrolls to that category's offset, and the scroll listener moves the
 * tab highlight back as the user scrolls; the isSelect flags on list1 are the state both of them
 * share.
 */
package com.android.ui.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.entity.AppADEntity;
import com.android.entity.Card1Bean;
import com.android.entity.Card2Bean;
import com.android.entity.Card3Bean;
import com.android.entity.Card4Bean;
import com.android.entity.CardCountBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.JumpTool;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MyScrollView;
import com.android.widght.QMUIFloatLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CardGifActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout card_gif_back;//返回
    LinearLayout floatlayout1;
    QMUIFloatLayout floatlayout0;
    TextView tvcount;//卡的张数
    MyScrollView scrollview;
    ImageView card_gif_mygif;
    /**
     * Index of the category the scroll listener last highlighted. It starts at 0 to match the
     * first tab, which message 1 selects, and lets the listener skip rebuilding the tabs while the
     * scroll stays inside one category.
     */
    private int mIndex = 0;

    private List<AppADEntity> VipAD;
    private CarCoolWebServiceUtil mService;


    private CardCountBean beanCount;
    private Card1Bean bean1;
    /**
     * Categories from the service; each entry's isSelect drives its tab style and its height holds
     * the scroll offset where its section starts.
     */
    private ArrayList<Card2Bean> list1 = new ArrayList<>();
    private ArrayList<Card3Bean> list3 = new ArrayList<>();

    /**
     * Bound by the view binding to clicks on R.id.tvsm. It loads the ad list under the label shown
     * on a worker thread, then posts message 19 so the jump runs on the main thread.
     */
    public void tvsm() {
        new Thread() {
            @Override
            public void run() {
                try {
                    VipAD = new ArrayList<AppADEntity>();
                    VipAD = mService.LoadAppPhotoADList("礼品卡说明", 1);
                    mHandler.sendEmptyMessage(19);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://卡类别列表
                    try {
                        // Any exception in this block, such as an empty category list at get(0),
                        // skips the rest of the rendering and leaves the layouts as they were.
                        tvcount.setText(beanCount.data.get(0).icount + "张");
                        list1.get(0).isSelect = true;
                        list1.get(0).height = 0;
                        // Offsets are scaled from a 375-wide design: screenSF is screen width over
                        // 375, and each card counts as 162 of those units. list1[j+1].height is
                        // the running card total of categories 0..j times that size. For example,
                        // on a 750-pixel-wide screen (screenSF 2) with 3 cards in the first
                        // category and 2 in the second, the second category starts at 162*2*3 =
                        // 972 and the third at 162*2*5 = 1620.
                        float screenSF = ScreenUtils.getScreenWidth() * 1.0f / 375f;
                        int count = 0;
                        for (int j = 0; j < list1.size(); j++) {
                            // A category whose card request failed holds an empty section and
                            // adds no height.
                            count += list3.get(j).data.size();
                            // On the last pass there is no next category, so get(j + 1) throws and
                            // the loop ends; list1[0] keeps the height 0 set above.
                            try {
                                list1.get(j + 1).height = (int) (162f * screenSF * count);//高度
                            } catch (Exception e) {
                                break;
                            }
                        }

                        initTopLayout0(floatlayout0, list1);
                        initTopLayout2(floatlayout1, list3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 19:
                    // Only the first ad entry is used; a null or empty list does nothing.
                    if (VipAD != null && VipAD.size() > 0) {
                        JumpTool.Jump(CardGifActivity.this, "", VipAD.get(0).getCurl());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initTopLayout0(QMUIFloatLayout layout, ArrayList<Card2Bean> list) {
        // Every tab is rebuilt from scratch, which is how a change of isSelect becomes visible.
        layout.removeAllViews();
        try {
            for (int j = 0; j < list.size(); j++) {
                addTopLayout0(layout, list.get(j), j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTopLayout0(QMUIFloatLayout layout, Card2Bean bean, int j) {
        View item = LayoutInflater.from(this).inflate(R.layout.itemka12, null);
        TextView tv1 = (TextView) item.findViewById(R.id.tv1);
        ImageView iv1 = (ImageView) item.findViewById(R.id.iv1);
        LinearLayout ll1 = (LinearLayout) item.findViewById(R.id.ll1);
        if (bean.isSelect) {
            tv1.setTextColor(Color.parseColor("#FFFFFFFF"));
            ll1.setBackground(getResources().getDrawable(R.drawable.shape_557));
        } else {
            tv1.setTextColor(Color.parseColor("#FF333333"));
            ll1.setBackground(getResources().getDrawable(R.drawable.shape_556));
        }
        // The click clears every flag, marks tab j, redraws the row and scrolls to this category's
        // stored offset. The row is always built from list1, so bean is list1[j] and its height is
        // the one message 1 computed.
        ll1.setOnClickListener(view -> {
            for (int i = 0; i < list1.size(); i++) {
                list1.get(i).isSelect = false;
            }
            list1.get(j).isSelect = true;
            initTopLayout0(layout, list1);
            scrollview.smoothScrollTo(0, bean.height);
        });
        tv1.setText(bean.cinvcname);
        layout.addView(item, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    //判断当前的分类
    private void scrollviewListener() {
        // Picks the category whose section contains y. The first entry whose start offset is above
        // y is the section after the current one, so the entry before it is chosen; if no offset
        // is above y, the last category is current. With offsets 0, 972 and 1620, y = 1000 finds
        // index 2 and selects 1, y = 500 selects 0, and y = 2000 selects 2.
        scrollview.setScrollViewListener((scrollView, x, y, oldx, oldy, initSlectTop) -> {
            boolean mIsInSelectTop = false;
            int itemPosition = 0;
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).height > y) {
                    mIsInSelectTop = true;
                    itemPosition = i;
                    break;
                }
            }
            if (!mIsInSelectTop) {
                itemPosition = list1.size() - 1;
            } else if (itemPosition - 1 < 0) {
                itemPosition = 0;
            } else {
                itemPosition = itemPosition - 1;
            }
            // Returning early while the category is unchanged avoids rebuilding the tab row on
            // every scroll event.
            if (mIndex == itemPosition) return;
            mIndex = itemPosition;
            for (int i = 0; i < list1.size(); i++) {
                list1.get(i).isSelect = false;
            }
            list1.get(itemPosition).isSelect = true;
            initTopLayout0(floatlayout0, list1);
        });
    }


    private void initTopLayout2(LinearLayout layout, ArrayList<Card3Bean> list) {
        layout.removeAllViews();
        try {
            for (int j = 0; j < list.size(); j++) {
                addTopLayout2(layout, list.get(j), j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each section shows the category's titles, copied from list1 in getdata, above its card
     * images.
     */
    private void addTopLayout2(LinearLayout layout, Card3Bean bean, int j) {
        View item = LayoutInflater.from(this).inflate(R.layout.itemka123, null);
        TextView tv1 = (TextView) item.findViewById(R.id.tv1);
        TextView tv2 = (TextView) item.findViewById(R.id.tv2);
        LinearLayout floatlayout1 = (LinearLayout) item.findViewById(R.id.floatlayout11);
        initTopLayout11(floatlayout1, bean.data);
        tv1.setText(bean.title1);
        tv2.setText(bean.title2);
        layout.addView(item, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initTopLayout11(LinearLayout layout, ArrayList<Card4Bean> list) {
        layout.removeAllViews();
        try {
            for (int j = 0; j < list.size(); j++) {
                addTopLayout11(layout, list.get(j), j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTopLayout11(LinearLayout layout, Card4Bean bean, int j) {
        View item = LayoutInflater.from(this).inflate(R.layout.itemka1234, null);
        ImageView iv1 = (ImageView) item.findViewById(R.id.iv1);
        Glide.with(this).load(bean.cinvimage).into(iv1);
        // Tapping a card opens CardInfoActivity with the card's icouponorderid as orderId and its
        // cinvname as name.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardGifActivity.this, CardInfoActivity.class);
                intent.putExtra("orderId", bean.icouponorderid);
                intent.putExtra("name", bean.cinvname);
                startActivity(intent);
            }
        });
        layout.addView(item, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_gif);
        // The view fields are only assigned by this bind call, so the listener and click setup
        // below must come after it.
        ButterKnife.bind(this);
        scrollviewListener();
        mService = new CarCoolWebServiceUtil();
        card_gif_mygif.setOnClickListener(this);
        card_gif_back.setOnClickListener(this);
    }

    @Override
    public void init() {

    }


    //获取列表数据
    private void getdata() {
        new Thread() {
            @Override
            public void run() {
                try {
                    //卡的张数数据
                    beanCount = mService.LoadCardCount("Android.versionCode:89", Global.DeviceId, "" + Global.loginUserId);

                    //卡类别
                    bean1 = mService.LoadGoodsClassForSaleCard("Android.versionCode:89", Global.DeviceId);
                    // On a non-zero errcode, list1 and list3 keep the data of the previous load,
                    // and message 1 below still renders them.
                    if (bean1.errcode == 0) {
                        list1.clear();
                        list1.addAll(bean1.data);
                        //礼品卡列表
                        list3.clear();
                        for (int i = 0; i < bean1.data.size(); i++) {
                            Card3Bean bean3 = mService.LoadGoodsListForSaleCard("Android.versionCode:89", Global.DeviceId, "" + Global.loginUserId, bean1.data.get(i).iinvcid);
                            // Categories whose card request fails get an empty section, so list3
                            // indexes stay in line with list1.
                            if (bean3.errcode != 0) {
                                bean3.data = new ArrayList<>();
                            }
                            bean3.title1 = bean1.data.get(i).cinvcname;
                            bean3.title2 = bean1.data.get(i).cmemo;
                            list3.add(bean3);
                        }
                    }
                    // Posting to mHandler moves the UI work onto the main thread; an exception in
                    // any request skips this, so nothing is redrawn.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the count and the lists each time the screen returns
        // to the foreground.
        getdata();
    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_gif_back:
                finish();
                break;
            case R.id.card_gif_mygif:
                // beanCount is null until the first getdata request has returned.
                MyCardActivity.actStart(this, beanCount);
                break;
        }
    }
}
