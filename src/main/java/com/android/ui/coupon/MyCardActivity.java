/*
 * Lists the user's cards under three tabs whose titles show counts from the server. onCreate reads
 * the initial counts and the starting card type from the launch intent. Each onResume fetches
 * fresh counts; on success message 1111 rebuilds the tabs and loads the list for the current
 * status. loadMyCouponList fetches cards on a worker thread and posts message 1 with the list or 2
 * when it is empty. index, the selected tab, decides which adapter shows them and whether rows can
 * be tapped.
 */
package com.android.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.adapter.coupon.MyCard1Adapter;
import com.android.adapter.coupon.MyCard3Adapter;
import com.android.common.util.Global;
import com.android.entity.CardCountBean;
import com.android.entity.MyCard1Bean;
import com.android.entity.MyCard2Bean;
import com.android.entity.TabBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The one list every adapter here is given, so it must only be changed on the main thread.
     */
    private ArrayList<MyCard2Bean> myCard = new ArrayList<>();
    private CardCountBean beanCount;
    private CarCoolWebServiceUtil mService;
    MagicIndicator magicIndicator;
    LinearLayout membercard_nocard;
    /**
     * Selected tab, 0 to 2; it picks the adapter and is restored on the indicator after each
     * rebuild.
     */
    private int index = 0;
    /**
     * Card type sent to the server; it starts at 1 if the launch bean gives none.
     */
    private int status =1;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("adiloglogloglog", "handleMessage: "+msg.what);
            switch (msg.what) {
                // A new adapter is built on every load; tabs 0 and 1 open card details on tap, and
                // tab 2 uses a different row layout with no tap handling.
                case 1:
                    myCard.clear();
                    myCard.addAll((List<MyCard2Bean>) msg.obj);
                    membercard_nocard.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    if (index == 0){
                        MyCard1Adapter adapter = new MyCard1Adapter(R.layout.item_card1,MyCardActivity.this,myCard);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(MyCardActivity.this,CardInfoActivity.class);
                                // myCard is refilled here on the main thread before each new
                                // adapter, so position is read only when the item is clicked.
                                intent.putExtra("couponId",myCard.get(position).icouponid );
                                intent.putExtra("name",myCard.get(position).ccouponname );
                                startActivity(intent);
                            }
                        });
                        recyclerview.setAdapter(adapter);
                    }else if (index == 1){
                        MyCard1Adapter adapter = new MyCard1Adapter(R.layout.item_card1,MyCardActivity.this,myCard);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(MyCardActivity.this,CardInfoActivity.class);
                                intent.putExtra("couponId",myCard.get(position).icouponid );
                                intent.putExtra("name",myCard.get(position).ccouponname );
                                startActivity(intent);
                            }
                        });
                        recyclerview.setAdapter(adapter);
                    }else if (index == 2){
                        MyCard3Adapter adapter = new MyCard3Adapter(R.layout.item_card3,MyCardActivity.this,myCard);
                        recyclerview.setAdapter(adapter);
                    }
                    break;
                // An empty or missing list swaps the list for the no-card view; a load error posts
                // nothing, so this does not show.
                case 2:
                    recyclerview.setVisibility(View.GONE);
                    membercard_nocard.setVisibility(View.VISIBLE);
                    break;
                case 1111:
                    inittab();
                    getdata(status);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * onCreate reads the bean back under the same key to get its first counts and starting type.
     */
    public static void actStart(Context context,CardCountBean beanCount) {
        Intent int1=new Intent(context, MyCardActivity.class);
        int1.putExtra("bean",beanCount);
        context.startActivity(int1);
    }

    /**
     * Needs beanCount.data to hold at least three entries: indexes 0, 1 and 2 give the title
     * counts, for example a count of 3 in the first title. A tab's entry in the same list also
     * gives the type loaded when it is tapped.
     */
    public void inittab() {
        List<TabBean> mList = new ArrayList<>();
        TabBean mytabBean = new TabBean("我的卡("+beanCount.data.get(0).icount+")", 0);
        TabBean cantabBean = new TabBean("可赠送("+beanCount.data.get(1).icount+")", 1);
        TabBean nottabBean = new TabBean("已赠送("+beanCount.data.get(2).icount+")", 2);
        mList.add(mytabBean);
        mList.add(cantabBean);
        mList.add(nottabBean);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mList == null ? 0 : mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#2E5CE6"));
                colorTransitionPagerTitleView.setText(mList.get(index).title);
                // The lambda's index shadows the field, so the field is set through
                // MyCardActivity.this. No pager drives the indicator here, so these calls move the
                // underline and title colors to the tapped tab directly.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    magicIndicator.onPageSelected(index);
                    magicIndicator.onPageScrollStateChanged(0);
                    magicIndicator.onPageScrolled(index, 0, 0);
                    MyCardActivity.this.index = index;
                    getdata(beanCount.data.get(index).itype);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#2E5CE6"));
                return indicator;
            }
        });
        Log.i("adiloglogloglog21", "inittab: "+index);
        // A new navigator starts at tab 0, so the current index is selected again; coming back to
        // the screen then keeps the tab the user chose.
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.onPageSelected(index);
        magicIndicator.onPageScrollStateChanged(0);
        magicIndicator.onPageScrolled(index, 0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wodekai1);
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayout);
        // If the bean or its list is missing, the thrown error is caught and status keeps its
        // default of 1.
        beanCount = (CardCountBean) getIntent().getSerializableExtra("bean");
        index = 0;
        try {
            status = beanCount.data.get(0).itype;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetching on each resume lets counts and the list reflect changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gettab();
    }

    /**
     * Counts are fetched off the main thread; only errcode 0 replaces the counts and triggers the
     * tab rebuild, so on failure the old tabs and the counts they read stay.
     */
    private void gettab() {
        new Thread() {
            public void run() {
                try {
                    // The login id is sent as text, and the version label is a fixed string.
                    CardCountBean loaded = mService.LoadCardCount("Android.versionCode:89",Global.DeviceId,"" + Global.loginUserId);
                    if (loaded.errcode == 0) {
                        beanCount = loaded;
                        mHandler.sendEmptyMessage(1111);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        finish();
    }


    @Override
    public void init() {

    }

    /**
     * Storing status first lets a later tab rebuild, message 1111, reload the same type.
     */
    private void getdata(int status) {
        this.status = status;
        loadMyCouponList();
    }

    private void loadMyCouponList() {
        new Thread() {
            public void run() {
                try {
                    // The loaded cards go to the main thread, which puts them in the list the
                    // adapter reads; a thrown error leaves the shown list as it is.
                    MyCard1Bean bean = mService.LoadCardList(Global.loginUserId, "" + status);
                    // The message carries the bean's own list; the handler copies it into myCard
                    // instead of keeping that list.
                    if (bean != null && bean.data != null && bean.data.size() > 0) {
                        mHandler.obtainMessage(1, bean.data).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
}
