/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list filtered by one of six status
 * tabs. Worker threads call CarCoolWebServiceUtil and post message codes to a main-thread handler,
 * which appends pages to the shared orderList, updates paging and either builds or notifies the
 * adapter. Cancelling an order runs a chain: confirm dialog, pay-password dialog, password check
 * on a thread, then mHandler starts the cancel. On success a "refreshorder" broadcast reaches this
 * activity's own receiver, which reloads that one order and patches its row. The receiver is
 * registered in onCreate and must be unregistered in onDestroy.
 */
package com.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MemberOrderAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfbaseapi.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.agency.AgencyOrderActivity;
import com.android.ui.currency.OrderDaodianActivity;
import com.android.ui.security.SecurityMainActivity;
import com.android.widght.MaterialDialog;
import com.android.widght.XListView;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

/**
 * The XListView listener supplies onRefresh and onLoadMore, the click listener handles the back
 * button and tabs, and AdapterStartThread lets adapter rows call onClickOkOrder and
 * onClickCancelOeder.
 */
public class OrderActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, MemberOrderAdapter.AdapterStartThread {

    /**
     * True while a load-more fetch is in flight; showData and the handler use it to notify rather
     * than rebuild the adapter, and onLoadEnd clears it.
     */
    private boolean isLoad = false;
    /**
     * True while a pull-to-refresh fetch is in flight, so whichever handler path ends the load
     * also stops the refresh header.
     */
    private boolean isRefresh = false;
    private int pageSize = 10;
    /**
     * One-based page number sent to the service; showData compares orderList.size() against
     * pageSize * pageIndex to decide whether more pages may exist.
     */
    private int pageIndex = 1;
    /**
     * Raised by each new LoadDataThread when it is constructed, so only the page from the most
     * recently started load is appended.
     */
    private int loadSeq;
    private TextView title;
    private Button back_bt;
    private XListView wddd_xlistview;
    private MemberOrderAdapter adapter;
    private TextView error_msg;
    private LinearLayout error_view;
    private ImageView error_img;
    private CarCoolWebServiceUtil mService;
    private List<SaleOrderInfoEntity> orderList;
    /**
     * Status filter set by inittab and read by LoadDataThread when it runs.
     */
    private OrderStatusEnum type;
    private LinearLayout lltab0, lltab1, lltab2, lltab3, lltab4, lltab5;
    private ImageView ivtab0, ivtab1, ivtab2, ivtab3, ivtab4, ivtab5;
    /**
     * One-shot flag: an item click clears it so the next onResume skips the reload, and onResume
     * sets it back.
     */
    private boolean needRefresh = true;
    SaleOrderInfoEntity orderInfoEntity;
    private DialogWidget mDialogWidget;
    /**
     * Set by onClickCancelOeder and read by mHandler once the password check passes.
     */
    private long quxiaoId; //要取消的订单
    private RefreshOrderBroadcastReceiver refreshOrderBroadcastReceiver;

    /**
     * pos picks the starting tab, 0 to 5; any other value hides every tab indicator and leaves
     * type unchanged.
     */
    public static void actStart(Context context, int pos) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.hfcarcool.R.layout.act_order);

        // Registered here and unregistered in onDestroy; the pair must stay together or the
        // receiver outlives the activity.
        refreshOrderBroadcastReceiver = new RefreshOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("refreshorder");
        registerReceiver(refreshOrderBroadcastReceiver, intentFilter);

        mService = new CarCoolWebServiceUtil();
        orderInfoEntity = new SaleOrderInfoEntity();
        wddd_xlistview = (XListView) findViewById(com.android.hfcarcool.R.id.wddd_xlistview);
        lltab0 = (LinearLayout) findViewById(com.android.hfcarcool.R.id.lltab0);
        lltab0.setOnClickListener(this);
        lltab2 = (LinearLayout) findViewById(com.android.hfcarcool.R.id.lltab2);
        lltab2.setOnClickListener(this);
        lltab3 = (LinearLayout) findViewById(com.android.hfcarcool.R.id.lltab3);
        lltab3.setOnClickListener(this);
        ivtab0 = (ImageView) findViewById(com.android.hfcarcool.R.id.ivtab0);
        ivtab2 = (ImageView) findViewById(com.android.hfcarcool.R.id.ivtab2);
        ivtab3 = (ImageView) findViewById(com.android.hfcarcool.R.id.ivtab3);
        lltab1 = (LinearLayout) findViewById(com.android.hfcarcool.R.id.lltab1);
        lltab1.setOnClickListener(this);
        ivtab1 = (ImageView) findViewById(com.android.hfcarcool.R.id.ivtab1);
        lltab4 = (LinearLayout) findViewById(com.android.hfcarcool.R.id.lltab4);
        lltab4.setOnClickListener(this);
        ivtab4 = (ImageView) findViewById(com.android.hfcarcool.R.id.ivtab4);
        lltab5 = (LinearLayout) findViewById(com.android.hfcarcool.R.id.lltab5);
        lltab5.setOnClickListener(this);
        ivtab5 = (ImageView) findViewById(com.android.hfcarcool.R.id.ivtab5);

        wddd_xlistview.setPullRefreshEnable(true);
        wddd_xlistview.setPullLoadEnable(true);
        wddd_xlistview.setXListViewListener(this);
        title = (TextView) findViewById(com.android.hfcarcool.R.id.textView);
        title.setText("我的订单");
        back_bt = (Button) findViewById(com.android.hfcarcool.R.id.title_bt_left);
        back_bt.setOnClickListener(this);

        // No fetch starts here: needRefresh starts true, so the first onResume after onCreate does
        // the initial load.
        int pos = getIntent().getIntExtra("pos", 0);
        inittab(pos);
        orderList = new ArrayList<SaleOrderInfoEntity>();
    }

    /**
     * Empties the list and fetches again with whatever pageIndex and type are set; tab clicks
     * reset pageIndex to 1 before calling this.
     */
    private void getdata1() {

        if (orderList != null) {
            orderList.clear();
        }

        showDialogLoading("加载中...");
        new LoadDataThread().start();
    }

    @Override
    protected void onResume() {
        // Returning from an order detail screen skips one reload and re-arms the flag for later
        // resumes.
        if (!needRefresh) {
            needRefresh = true;
        } else {
            getdata1();
            // Cleared after the load starts so showData treats the result as a fresh load and
            // builds a new adapter.
            isRefresh = false;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshOrderBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    /**
     * pageIndex goes back to 1 here, so tapping the error view reloads from the first page after
     * clearing the list.
     */
    private void showErrorView(int resourceid, String msg) {
        pageIndex = 1;
        error_view = (LinearLayout) findViewById(com.android.hfcarcool.R.id.error_view);
        error_view.setVisibility(View.VISIBLE);
        error_img = (ImageView) findViewById(R.id.error_img);
        error_img.setImageResource(resourceid);
        error_msg = (TextView) findViewById(com.android.hfcarcool.R.id.error_msg);
        error_msg.setText(msg);
        error_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                error_view.setVisibility(View.GONE);
                orderList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showDialogLoading("加载中");
                new LoadDataThread().start();
            }
        });
    }


    /**
     * Runs on the main thread, so orderList and the views are changed only here and in other
     * main-thread methods; every message hides the progress dialog first, including code 6, which
     * then shows it again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            switch (msg.what) {
                case 0:
                    // A page from a load that a newer load has replaced is dropped.
                    if (msg.arg1 != loadSeq) {
                        break;
                    }
                    // Example: if two loads started with seq 2 and then seq 3, loadSeq is 3, so
                    // the seq 2 page is dropped and only the seq 3 page is added.
                    orderList.addAll((List<SaleOrderInfoEntity>) msg.obj);

                    // The list is still empty only when this page was empty and the list had been
                    // cleared before the fetch, so the "no orders" view replaces the list.
                    if (orderList.size() == 0) {
                        if (isRefresh) {
                            wddd_xlistview.stopRefresh();
                            isRefresh = false;
                        }
                        showErrorView(R.drawable.no_order, "暂无订单");
                    } else {
                        showData();
                    }
                    break;

                // The service returned null. During load-more, onLoadEnd(false) steps pageIndex
                // back so the next pull asks for the same page again.
                case 1:
                    if (isRefresh) {
                        wddd_xlistview.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoad) {
                        onLoadEnd(false);
                        Toast.makeText(OrderActivity.this, "暂无订单", Toast.LENGTH_LONG).show();
                    } else {
                        showErrorView(R.drawable.no_order, "暂无订单");
                    }
                    break;

                // Any exception in LoadDataThread. It is handled like code 1 but with the network
                // error image and text.
                case 2:
                    if (isRefresh) {
                        wddd_xlistview.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoad) {
                        onLoadEnd(false);
                        Toast.makeText(OrderActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    } else
                        showErrorView(R.drawable.network_error, "网络异常");
                    break;

                // Confirm and cancel failures reuse the full error view, which also resets
                // pageIndex to 1.
                case -3:
                    showErrorView(R.drawable.network_error, "确认失败！");
                    break;

                case -4:
                    showErrorView(R.drawable.network_error, "取消失败！");
                    break;

                case 112:
                    Toast.makeText(OrderActivity.this, "订单状态错误", Toast.LENGTH_LONG).show();
                    break;

                case 401:
                    Toast.makeText(OrderActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    break;

                // Confirm succeeded; msg.obj holds the order id as a Long, and the broadcast makes
                // this activity's own receiver reload just that order.
                case 3:
                    Intent intent = new Intent();
                    intent.setAction("refreshorder");
                    intent.putExtra("orderid", Long.valueOf(msg.obj.toString()));
                    sendBroadcast(intent);
                    break;

                // Cancel succeeded: clears the stored "AddressTo" profile value, broadcasts so the
                // row is patched, then onRefresh reloads the list from page 1.
                case 4:
                    ProfileUtil.updateValue(OrderActivity.this, "AddressTo", "");
                    Intent intent1 = new Intent();
                    intent1.setAction("refreshorder");
                    intent1.putExtra("orderid", Long.valueOf(msg.obj.toString()));
                    sendBroadcast(intent1);
                    Toast.makeText(OrderActivity.this, "取消成功", Toast.LENGTH_LONG).show();
                    onRefresh();
                    break;

                // One order reloaded by the receiver: every row with the same order id gets its
                // five status fields copied in place; if no row matches, nothing changes but the
                // adapter is still notified.
                case 5:
                    SaleOrderInfoEntity info = (SaleOrderInfoEntity) msg.obj;
                    for (int i = 0; i < orderList.size(); i++) {

                        if (orderList.get(i).getOrderid() == info.getOrderid()) {
                            orderList.get(i).setOpstatus(info.getOpstatus());
                            orderList.get(i).setStatusindex(info.getStatusindex());
                            orderList.get(i).setStatus(info.getStatus());
                            orderList.get(i).setStatusName(info.getStatusName());
                            orderList.get(i).setIallowop(info.getIallowop());
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // Sent by the receiver before it starts loading one order; the matching code 5 or
                // 401 hides the dialog again.
                case 6:
                    showDialogLoading("加载中...");
                    break;
            }
        }
    };

    /**
     * Fetches one page for the current status filter and page index and reports 0 with it on
     * success, for the handler to append to orderList, 1 when the service returns null, and 2 on
     * any exception.
     */
    class LoadDataThread extends Thread {
        /**
         * The initializer runs in the constructing thread; the loaders are constructed in
         * main-thread methods, so the increment and the handler's check happen on the same thread.
         */
        private final int seq = ++loadSeq;

        @Override
        public void run() {
            List<SaleOrderInfoEntity> infos = new ArrayList<>();
            try {
                // type, pageSize and pageIndex are read when the thread runs, not when it was
                // created.
                infos = mService.LoadMyOrderList(Global.loginUserId, type, OrderTypeEnum.All, pageSize, pageIndex);
                if (infos == null) {
                    // Codes 1 and 2 carry no sequence number, so they are not filtered by loadSeq.
                    handler.sendEmptyMessage(1);
                } else {
                    // The page is appended on the main thread by the handler, which then
                    // notifies the adapter.
                    handler.sendMessage(handler.obtainMessage(0, seq, 0, infos));
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
            // Thread.run only runs a Runnable passed to the constructor; none is passed here, so
            // this call does nothing.
            super.run();
        }
    }

    /**
     * Pull-to-refresh starts again at page 1 for the current tab. isRefresh makes showData, or the
     * handler on an empty or failed page, stop the refresh header.
     */
    @Override
    public void onRefresh() {
        // The list is emptied and the adapter told at once, so the old rows vanish while the first
        // page loads.
        if (orderList != null) {
            orderList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        pageIndex = 1;
        isRefresh = true;
        new LoadDataThread().start();

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the fetch; onLoadEnd(false) undoes it on failure, so a
        // failed page 2 returns pageIndex to 1 and the next pull retries page 2.
        pageIndex++;
        isLoad = true;
        new LoadDataThread().start();

    }

    /**
     * haveSucc false rolls pageIndex back by one; true keeps the page that just loaded.
     */
    private void onLoadEnd(boolean haveSucc) {
        wddd_xlistview.stopLoadMore();
        isLoad = false;
        if (!haveSucc) {
            pageIndex--;
        }
    }

    /**
     * Called after a successful fetch. It sets up paging state, then either notifies the existing
     * adapter, if any (refresh or load-more), or builds a new adapter on a fresh load.
     */
    private void showData() {
        // Example: pageSize 10 and pageIndex 2 keep load-more on only if exactly 20 orders are
        // loaded; 17 means the last page was short.
        if (!(orderList.size() == pageSize * pageIndex)) { //如果查回来的订单数没有达到分页的订单数，关闭上拉加载刷新
            wddd_xlistview.setPullLoadEnable(false);
        } else {
            wddd_xlistview.setPullLoadEnable(true);
        }

        // After a refresh the old adapter is notified, but because isLoad is false the else branch
        // below still builds a new adapter.
        if (isRefresh) {
            wddd_xlistview.stopRefresh();
            isRefresh = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Load-more expects an adapter built by an earlier fresh load; it only calls
        // notifyDataSetChanged.
        if (isLoad) {
            onLoadEnd(true);
            adapter.notifyDataSetChanged();
        } else {
            // The adapter is given orderList itself, the same list the handler later fills with
            // addAll and empties with clear before notifyDataSetChanged.
            adapter = new MemberOrderAdapter(this, orderList, this);
            wddd_xlistview.setAdapter(adapter);
            wddd_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Cleared before opening a detail screen so coming back does not reload the
                    // list and lose the scroll position.
                    needRefresh = false;
                    // Click positions are offset by one from orderList, so row position 1 maps to
                    // index 0. Each order type opens its own screen, and the extra key varies:
                    // some targets read "orderId", others "id".
                    if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.BaoXian) {
                        Intent intent = new Intent(OrderActivity.this, CarInsuranceOrderForInsurance.class);
                        intent.putExtra("orderId", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.LunTai) {
                        Intent intent = new Intent(OrderActivity.this, CarTireOrder.class);
                        intent.putExtra("orderId", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.XiChe) {
                        Log.i("adiloglogloglog", "onItemClick:1112 ");
                        OrderShangmenActivity.actStart(OrderActivity.this, orderList.get(position - 1).getOrderid());
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaiJia) {
                        Intent intent = new Intent(OrderActivity.this, DrivingOrder.class);
                        intent.putExtra("id", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.WeiXiu) {
                        Intent intent = new Intent(OrderActivity.this, CarRepairMyOrder.class);
                        intent.putExtra("id", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.BaoXian) {
                        Intent intent = new Intent(OrderActivity.this, CarInsuranceOrderForInsurance.class);
                        intent.putExtra("id", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.MeiRong) {
                        OrderDaodianActivity.actStart(OrderActivity.this,orderList.get(position - 1).getOrderid());
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.PenQi) {
                        OrderDaodianActivity.actStart(OrderActivity.this,orderList.get(position - 1).getOrderid());
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaoLuJiuYuan) {
                        Intent intent = new Intent(OrderActivity.this, CarHelpOrder.class);
                        intent.putExtra("id", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaiBanCheWu) {
                        Intent intent = new Intent(OrderActivity.this, AgencyOrderActivity.class);
                        intent.putExtra("id", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.ErShouChe) {
                        Intent intent = new Intent(OrderActivity.this, CarUsedOrder.class);
                        intent.putExtra("orderId", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DiYaDaiKuan) {
                        Intent intent = new Intent(OrderActivity.this, CarFinanceOrder.class);
                        intent.putExtra("orderId", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.DaoDianXiChe) {
                        Log.i("adiloglogloglog", "onItemClick:1111 ");
                        OrderDaodianActivity.actStart(OrderActivity.this,orderList.get(position - 1).getOrderid());
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.Tingcheyuyue) {
                        // Parking orders open a payment screen only when the status text equals
                        // this value, with the id passed as a String; other statuses open nothing.
                        if (orderList.get(position - 1).getStatus().equals("待付款")) {
                            Intent intent = new Intent(OrderActivity.this, CarParkPay.class);
                            intent.putExtra("orderId", String.valueOf(orderList.get(position - 1).getOrderid()));
                            startActivity(intent);
                        }
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.Tingche) {
                        if (orderList.get(position - 1).getStatus().equals("待付款")) {
                            Intent intent = new Intent(OrderActivity.this, CarParkPayOrder.class);
                            intent.putExtra("orderId", String.valueOf(orderList.get(position - 1).getOrderid()));
                            startActivity(intent);
                        }
                    } else if (orderList.get(position - 1).getOrdertype() == OrderTypeEnum.JianCe) {
                        Intent intent = new Intent(OrderActivity.this, SecurityMainActivity.class);
                        intent.putExtra("orderId", String.valueOf(orderList.get(position - 1).getOrderid()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrderActivity.this, CoolMallOrderInfo.class);
                        intent.putExtra("id", orderList.get(position - 1).getOrderid());
                        startActivity(intent);
                    }

                }
            });
        }
    }


    /**
     * Each tab hides any error view, picks its status filter, goes back to page 1 and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.android.hfcarcool.R.id.title_bt_left:
                finish();
                break;
            case com.android.hfcarcool.R.id.lltab0:

                inittab(0); //为查询全部
                needRefresh = true;
                pageSize = 10;
                pageIndex = 1;
                getdata1();
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                break;
            case com.android.hfcarcool.R.id.lltab1:

                needRefresh = true;
                inittab(1); //为查询新订单
                pageSize = 10;
                pageIndex = 1;
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                getdata1();
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                break;
            case com.android.hfcarcool.R.id.lltab2:

                needRefresh = true;
                inittab(2);
                pageSize = 10;
                pageIndex = 1;
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                getdata1();
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                break;
            case com.android.hfcarcool.R.id.lltab3:

                needRefresh = true;
                inittab(3); //已完成更新
                pageSize = 10;
                pageIndex = 1;
                getdata1();
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                break;
            case com.android.hfcarcool.R.id.lltab4:

                needRefresh = true;
                inittab(4);
                pageSize = 10;
                pageIndex = 1;
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                getdata1();
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                break;
            case com.android.hfcarcool.R.id.lltab5:

                needRefresh = true;
                inittab(5);
                pageSize = 10;
                pageIndex = 1;
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                getdata1();
                if (error_view != null && error_view.getVisibility() == View.VISIBLE) {
                    error_view.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Hides all six indicators, then shows only the chosen one; 0 to 5 map to All, New, Doing,
     * Finish, Evaluate and Close.
     */
    private void inittab(int position) {
        ivtab0.setVisibility(View.GONE);
        ivtab1.setVisibility(View.GONE);
        ivtab2.setVisibility(View.GONE);
        ivtab3.setVisibility(View.GONE);
        ivtab4.setVisibility(View.GONE);
        ivtab5.setVisibility(View.GONE);

        if (position == 0) {
            type = OrderStatusEnum.All;
            ivtab0.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            type = OrderStatusEnum.New;
            ivtab1.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            type = OrderStatusEnum.Doing;
            ivtab2.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            type = OrderStatusEnum.Finish;
            ivtab3.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            type = OrderStatusEnum.Evaluate;
            ivtab4.setVisibility(View.VISIBLE);
        } else if (position == 5) {
            type = OrderStatusEnum.Close;
            ivtab5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles "refreshorder" broadcasts, including those this activity sends after a confirm or
     * cancel.
     */
    public class RefreshOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long orderid;
            // A missing extra yields 0, which is treated as no order, so the broadcast is ignored.
            orderid = intent.getLongExtra("orderid", 0);
            if (orderid != 0) {
                // Goes through the handler so the loading dialog is shown on the main thread.
                handler.sendEmptyMessage(6);
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        try {
                            msg.obj = mService.LoadMyOrderInfo(orderid);
                            msg.what = 5;
                            // The fetched order goes out as code 5; a null result is reported like
                            // a network failure with code 401.
                            if (msg.obj != null) {
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(401);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(401);
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Finishes the pay order on a worker thread; an empty result string means success and sends
     * code 3 with orderid, any other text sends -3, and an exception, including one raised by a
     * null result, sends 401.
     */
    @Override
    @Deprecated
    public void onClickOkOrder(final long payorderid, final long orderid) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    String resutl = mService.FinishPayOrder(payorderid);
                    msg.what = 3;
                    if (resutl.equals("")) {
                        msg.obj = orderid;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(-3);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onClickCancelOeder(final long id) {

        // Kept in a field because the id must survive the confirm dialog, the password dialog and
        // the background password check.
        quxiaoId = id;

        boolean isHasPassword = ProfileUtil.getValue(this, "isHasPassword").equals("true");//是否设置密码

        // 确认取消后先校验支付密码，校验通过再取消订单
        new MaterialDialog(this,"确定取消订单？","确定", "取消",
                dialog -> {
                    // This loading dialog stays up under the password dialog; onCancelPay hides
                    // it, and checkPWD replaces it with its own.
                    dialog.dismiss();
                    showDialogLoading("正在取消...");
                    // mDialogWidget must be set before the password view's callbacks run, since
                    // each of them uses it.
                    mDialogWidget = new DialogWidget(this, getDecorViewDialog());
                    mDialogWidget.show();
                }, new DismissDialogListener(this),
                R.style.MyDialogStyle).show();
    }

    /**
     * Cancels on a worker thread; an empty result sends code 4 with orderid, other text sends -4,
     * and an exception sends 401 to the list handler.
     */
    public void quxiao(final long orderid) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    String resutl = mService.DropOrder(orderid);
                    msg.what = 4;
                    if (resutl.equals("")) {
                        msg.obj = orderid;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(-4);
                    }

                } catch (Exception e) {
                    handler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds the pay-password view: confirming dismisses the widget and starts checkPWD,
     * cancelling dismisses it and hides the loading dialog, and the forgot-password action opens
     * the password change screen.
     */
    protected View getDecorViewDialog() {

        return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                checkPWD(password);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                hideProgressDialog();
            }

            @Override
            public void ForgetPassWord() {
                Intent intent = new Intent(OrderActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
                mDialogWidget.dismiss();
            }
        }).getView();
    }

    /**
     * Checks the password on a worker thread and reports to mHandler, not handler: 6 when it
     * passes, -6 when it fails, 401 on an exception.
     */
    private void checkPWD(final String pwd) {
        showDialogLoading("验证中...");
        new Thread() {
            public void run() {
                try {
                    if (mService.verifyUser(Global.loginUserId, pwd)) {
                        mHandler.sendEmptyMessage(6);
                    } else {
                        mHandler.sendEmptyMessage(-6);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Separate from handler because codes 6 and 401 mean different things here; code 6 starts the
     * cancel for the order id saved in quxiaoId.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            hideProgressDialog();
            switch (msg.what) {
                case 6:
                    quxiao(quxiaoId);
                    break;
                case -6:
                    Toast.makeText(OrderActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 401:
                    Toast.makeText(OrderActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };


}
