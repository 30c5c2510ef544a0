/*
 * Shows one maintenance set, with its image, description, item rows, quantities, a running total
 * and a label from a price query, and then passes the chosen rows to an order screen. onCreate
 * reads the intent, wires the views and starts three background threads that call
 * CarCoolWebServiceUtil. Each thread stores its result in a field and posts a code to mHandler,
 * which runs the matching UI step on the main thread. descriptionEntity and addOrder are parallel
 * lists kept in the same order, and the totals, the adapter callbacks and the gift marking all
 * rely on index i naming the same row in both. The adapter calls back through isChecked, addNum,
 * reduceNum and showPopupWindows, and showPopupWindows leads to a goods popup that swaps the
 * product in one row.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarCosmetologyGoodsAdapter;
import com.android.adapter.CarCosmetologyItemAdapter;
import com.android.common.util.Global;
import com.android.common.util.ListViewUtil;
import com.android.entity.AddCosmetologyOrderEntity;
import com.android.entity.CosmetologyGoodsList;
import com.android.entity.CosmetologyItemInfo;
import com.android.entity.DescriptionEntity;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.baoyang.BaoyangNewAddorder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for one maintenance set; it is its own click listener and the callback target of
 * CarCosmetologyItemAdapter.
 */
public class CarCosmetologyItem extends Activity implements OnClickListener, CarCosmetologyItemAdapter.CarCosmetologyAdapterInterFace {
    private ImageView cosmetoloty_item_img;
    private ListView cosmetoloty_item_list, cosmetoloty_goods_list;
    private CarCosmetologyItemAdapter mealAdapter;
    private Button backBtn, cosmetoloty_item_xiadan;
    private TextView title, cosmetoloty_item_sum, item_text, cosmetoloty_item_more;
    private WebView item_webview;
    /**
     * Rows of the set from LoadMaintenanceSetItems; goods swapped in the popup and items returned
     * from CarCosmetologyItemOther are written into this same list.
     */
    private List<DescriptionEntity> descriptionEntity;
    private List<CosmetologyGoodsList> goodsList;
    /**
     * Order rows built from descriptionEntity in the same order, holding quantity, line sum,
     * checked flag and gift flag for each row.
     */
    private List<AddCosmetologyOrderEntity> addOrder;
    private String imgName;
    private CosmetologyItemInfo cosmetologyItemInfo;
    private String result, name, memo;
    /**
     * select is the set id from the "item" extra and is passed to each set-level service call;
     * selectNum is the row index the goods popup will change.
     */
    private int select, selectNum;
    /**
     * Sum of the line sums of rows that are checked and not marked as gifts, shown after the
     * "总计:¥" prefix.
     */
    private double itemSum = 0;
    private CarCoolWebServiceUtil cService;
    private CarCosmetologyGoodsAdapter mAdapter;
    /**
     * Text returned by GetMaxDisprice for the current total, shown by handler case 5.
     */
    private String youhui;
    private TextView add_cosmetoloty_chongzhi;
    private TextView add_cosmetoloty_youhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetology_item);
        // Must run before the loaders, because it sets select and creates cService and addOrder.
        // The three loaders then run on separate threads, so their results can reach the handler
        // in any order.
        findView();
        initData();
        loadMeal();
        loadPhoto();
        loadShuoming();
    }

    private void findView() {
        addOrder = new ArrayList<AddCosmetologyOrderEntity>();
        cService = new CarCoolWebServiceUtil();
        // A missing "item" extra gives 0, which is then sent as the set id.
        select = getIntent().getIntExtra("item", 0);
        imgName = getIntent().getStringExtra("img");
        name = getIntent().getExtras().getString("name");
        memo = getIntent().getExtras().getString("memo");
        cosmetoloty_item_list = (ListView) findViewById(R.id.cosmetoloty_item_list);
        backBtn = (Button) findViewById(R.id.title_bt_left);
        title = (TextView) findViewById(R.id.textView);
        cosmetoloty_item_img = (ImageView) findViewById(R.id.cosmetoloty_item_img);
        item_webview = (WebView) findViewById(R.id.item_webview);
        cosmetoloty_item_xiadan = (Button) findViewById(R.id.cosmetoloty_item_xiadan);
        cosmetoloty_item_sum = (TextView) findViewById(R.id.cosmetoloty_item_sum);
        item_text = (TextView) findViewById(R.id.item_text);
        cosmetoloty_item_more = (TextView) findViewById(R.id.cosmetoloty_item_more);
        add_cosmetoloty_chongzhi = (TextView) findViewById(R.id.add_cosmetoloty_chongzhi);
        // Adding the underline flag to the existing paint makes add_cosmetoloty_chongzhi look like
        // a link; tapping it opens ChongzhiActivity.
        add_cosmetoloty_chongzhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        add_cosmetoloty_chongzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CarCosmetologyItem.this, ChongzhiActivity.class));
            }
        });
        add_cosmetoloty_youhui = (TextView) findViewById(R.id.add_cosmetoloty_youhui);

    }

    private void initData() {
        // name was read from the intent extras in findView, so findView has to run first.
        title.setText(name);
        backBtn.setOnClickListener(this);
        cosmetoloty_item_xiadan.setOnClickListener(this);
        cosmetoloty_item_more.setOnClickListener(this);
    }

    /**
     * Fetches the set's rows off the main thread. A non-null list posts 1 so setList builds the
     * order rows, null posts -1, which the handler ignores, and any exception posts 401 for the
     * network toast.
     */
    private void loadMeal() {
        new Thread() {
            @Override
            public void run() {
                try {
                    descriptionEntity = cService.LoadMaintenanceSetItems(select);
                    if (descriptionEntity != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Fetches the set's info; a non-null result posts 4 so setPhoto runs, while a null result
     * posts nothing at all.
     */
    private void loadPhoto() {
        new Thread() {
            @Override
            public void run() {
                try {
                    cosmetologyItemInfo = cService.LoadMaintenanceSetInfo(select);
                    if (cosmetologyItemInfo != null) {
                        mHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fetches the set's description text into result; non-null posts 3, and null posts -3, which
     * falls to the handler's default and does nothing.
     */
    private void loadShuoming() {
        new Thread() {
            @Override
            public void run() {
                try {
                    result = cService.GetDescriptionOfMaintenanceSet(select);
                    if (result != null) {
                        mHandler.sendEmptyMessage(3);
                    } else {
                        mHandler.sendEmptyMessage(-3);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setPhoto() {
        String str = cosmetologyItemInfo.getCdescription();
        if (str.equals("")) {
            item_webview.setVisibility(View.GONE);
            item_text.setVisibility(View.GONE);
        } else if (str.length() > 6 && str.substring(0, 4).equals("http")) {
            item_webview.loadUrl(str);
            item_text.setVisibility(View.GONE);
        } else {
            item_text.setText(str);
            item_webview.setVisibility(View.GONE);
        }
        // The image path is Global.Host, then "image/homepage/l/", then the file name from the
        // info; ImageLoader fills the header view asynchronously.
        ImageLoader.getInstance().displayImage(Global.Host + "image/homepage/l/" + cosmetologyItemInfo.getCadimgfilename(), cosmetoloty_item_img);

    }

    /**
     * Builds one addOrder row per description row in the same order, marks the gifts named by
     * mandatory rows, sums the payable rows, installs the list adapter and starts the price query.
     */
    private void setList() {
        for (int i = 0; i < descriptionEntity.size(); i++) {
            // Mandatory rows (isBmustsel "TRUE") start checked with quantity 1 and their price as
            // the sum; all other rows start unchecked with quantity 0 and sum 0.
            if (descriptionEntity.get(i).isBmustsel().equals("TRUE")) {
                AddCosmetologyOrderEntity addOrderItem = new AddCosmetologyOrderEntity();
                addOrderItem.setExexpid(descriptionEntity.get(i).getIexpid());
                addOrderItem.setNum(1);
                addOrderItem.setName(descriptionEntity.get(i).getCexpname());
                addOrderItem.setChecked(true);
                addOrderItem.setSum(descriptionEntity.get(i).getDprice());
                addOrderItem.setIsgive(false);
                addOrder.add(addOrderItem);
            } else {
                AddCosmetologyOrderEntity addOrderItem = new AddCosmetologyOrderEntity();
                addOrderItem.setExexpid(descriptionEntity.get(i).getIexpid());
                addOrderItem.setName(descriptionEntity.get(i).getCexpname());
                addOrderItem.setNum(0);
                addOrderItem.setChecked(false);
                addOrderItem.setSum(0);
                addOrderItem.setIsgive(false);
                addOrder.add(addOrderItem);
            }
        }
        // mark the items listed in the comma-separated present ids of mandatory items as gifts
        for (int i = 0; i < descriptionEntity.size(); i++) {
            if (descriptionEntity.get(i).isBmustsel().equals("TRUE") && !descriptionEntity.get(i).getCpresentids().equals("")) {
                // The trailing comma lets each pass take the text before the first comma as one
                // id. For "12,34" the string becomes "12,34,"; pass one takes "12" and leaves
                // "34,", and pass two takes "34", finds its comma is the last character and stops.
                // The loop bound only caps the number of passes.
                String ids = descriptionEntity.get(i).getCpresentids() + ",";
                int length = ids.length();
                for (int a = 0; a < length; a++) {
                    String id = ids.substring(0, ids.indexOf(","));
                    // Only the first row with a matching id is marked; an id that matches no row
                    // changes nothing.
                    for (int b = 0; b < addOrder.size(); b++) {
                        if (addOrder.get(b).getExexpid() == Integer.valueOf(id)) {
                            addOrder.get(b).setIsgive(true);
                            break;
                        }
                    }
                    if (ids.indexOf(",") + 1 == ids.length()) {
                        break;
                    }
                    ids = ids.substring(ids.indexOf(",") + 1, ids.length());
                }
            }
        }
        // Gift rows stay checked but add nothing; for example, checked rows of 80 and 20, where
        // the 20 row is a gift, give 80.
        for (int i = 0; i < descriptionEntity.size(); i++) {
            if (addOrder.get(i).isChecked() && !addOrder.get(i).isIsgive()) {
                itemSum += addOrder.get(i).getSum();
            }
        }
        cosmetoloty_item_sum.setText("总计:¥" + String.valueOf(itemSum));
        mealAdapter = new CarCosmetologyItemAdapter(getApplicationContext(), this, descriptionEntity, addOrder);
        cosmetoloty_item_list.setAdapter(mealAdapter);
        ListViewUtil.setListHeight(cosmetoloty_item_list);
        // Started after every change to the total, here and in the callbacks below.
        getYouhui(itemSum);
    }

    /**
     * Each call starts its own thread, so several can be in flight, and the label shows whichever
     * reply the handler processes last. Exceptions post 401, and a null reply makes case 5 hide
     * the label.
     */
    private void getYouhui(final double price) {
        new Thread() {
            public void run() {
                try {
                    youhui = cService.GetMaxDisprice(price);
                    mHandler.sendEmptyMessage(5);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on message 2 after showPopupWindows has loaded goodsList. It shows a full-screen,
     * focusable popup that lists the goods for the row at selectNum.
     */
    @SuppressLint("InflateParams")
    public void setSelectView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View m = mLayoutInflater.inflate(R.layout.cosmetology_goods, null);
        final PopupWindow popupWindow = new PopupWindow(m, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        TextView gridviewTitle = (TextView) m.findViewById(R.id.gridview_title);
        LinearLayout kongbai = (LinearLayout) m.findViewById(R.id.kongbai);
        gridviewTitle.setText("请选择品牌");
        Button goodsButton = (Button) m.findViewById(R.id.cosmetoloty_goods_btn);
        cosmetoloty_goods_list = (ListView) m.findViewById(R.id.cosmetoloty_goods_list);
        // A ColorDrawable of 0 is fully transparent, so a tapped row shows no selector highlight.
        cosmetoloty_goods_list.setSelector(new ColorDrawable(0));
        mAdapter = new CarCosmetologyGoodsAdapter(this, goodsList);
        final double price = addOrder.get(selectNum).getSum();
        cosmetoloty_goods_list.setAdapter(mAdapter);
        cosmetoloty_goods_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int firstItem, long arg3) {
                itemSum -= price;
                // release the gifts of the previously selected goods
                if (descriptionEntity.get(selectNum).isBmustsel().equals("TRUE") && !descriptionEntity.get(selectNum).getCpresentids().equals("")) {
                    String ids = descriptionEntity.get(selectNum).getCpresentids() + ",";
                    int length = ids.length();
                    for (int a = 0; a < length; a++) {
                        String id = ids.substring(0, ids.indexOf(","));
                        for (int b = 0; b < addOrder.size(); b++) {
                            if (addOrder.get(b).getExexpid() == Integer.valueOf(id)) {
                                addOrder.get(b).setIsgive(false);
                                break;
                            }
                        }
                        if (ids.indexOf(",") + 1 == ids.length()) {
                            break;
                        }
                        ids = ids.substring(ids.indexOf(",") + 1, ids.length());
                    }
                }
                descriptionEntity.get(selectNum).setCexpname(goodsList.get(firstItem).getCexpname());
                descriptionEntity.get(selectNum).setCmemo(goodsList.get(firstItem).getCmemo());
                descriptionEntity.get(selectNum).setDprice(goodsList.get(firstItem).getDprice());
                descriptionEntity.get(selectNum).setCpresentids(goodsList.get(firstItem).getCpresentids());
                descriptionEntity.get(selectNum).setIexpid(goodsList.get(firstItem).getIexpid());
                addOrder.get(selectNum).setExexpid(goodsList.get(firstItem).getIexpid());
                addOrder.get(selectNum).setName(goodsList.get(firstItem).getCexpname());
                // The new line sum keeps the row's quantity; for example, quantity 2 at a new
                // price of 45 gives 90.
                addOrder.get(selectNum).setSum(goodsList.get(firstItem).getDprice() * addOrder.get(selectNum).getNum());
                // mark the gifts of the newly selected goods
                if (descriptionEntity.get(selectNum).isBmustsel().equals("TRUE") && !descriptionEntity.get(selectNum).getCpresentids().equals("")) {
                    String ids = descriptionEntity.get(selectNum).getCpresentids() + ",";
                    int length = ids.length();
                    for (int a = 0; a < length; a++) {
                        String id = ids.substring(0, ids.indexOf(","));
                        for (int b = 0; b < addOrder.size(); b++) {
                            if (addOrder.get(b).getExexpid() == Integer.valueOf(id)) {
                                addOrder.get(b).setIsgive(true);
                                break;
                            }
                        }
                        if (ids.indexOf(",") + 1 == ids.length()) {
                            break;
                        }
                        ids = ids.substring(ids.indexOf(",") + 1, ids.length());
                    }
                }
                // Full recompute from the rows, so the total reflects the gift flags changed
                // above.
                itemSum = 0;
                for (int i = 0; i < descriptionEntity.size(); i++) {
                    if (addOrder.get(i).isChecked() && !addOrder.get(i).isIsgive()) {
                        itemSum += addOrder.get(i).getSum();
                    }
                }
                cosmetoloty_item_sum.setText("总计:¥" + String.valueOf(itemSum));
                mealAdapter.notifyDataSetChanged();
                // The label is refreshed for the new total before the popup closes.
                getYouhui(itemSum);
                popupWindow.dismiss();

            }
        });
        goodsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the popup without changing any row, as a tap on the kongbai area also
                // does.
                popupWindow.dismiss();
            }
        });
        kongbai.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout tanchuang = (LinearLayout) m.findViewById(R.id.popupwindow);
        // Shown centred over the activity's root layout view.
        popupWindow.showAtLocation((View) findViewById(R.id.activity_cosmetology), Gravity.CENTER, 0, 0);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setList();
                    break;
                case 2:
                    setSelectView();
                    break;
                case 3:
                    setShuoming();
                    break;
                case 4:
                    setPhoto();
                    break;
                case 5:
                    // A null reply hides the label; otherwise the returned string is placed inside
                    // the label text.
                    if (youhui != null) {
                        add_cosmetoloty_youhui.setVisibility(View.VISIBLE);
                        add_cosmetoloty_youhui.setText("实付低至" + youhui + "元");
                    } else {
                        add_cosmetoloty_youhui.setVisibility(View.GONE);
                    }
                    break;
                case 401:
                    Toast.makeText(CarCosmetologyItem.this,
                            "请检查网络是否已连接", Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void isChecked(int position, boolean checked) {
        addOrder.get(position).setChecked(checked);
    }

    @Override
    public void showPopupWindows(final int item, final int num) {
        selectNum = num;
        new Thread() {
            public void run() {
                try {
                    goodsList = cService.LoadMaintenanceSubGoodsList(item);
                    if (goodsList != null) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(-2);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void setShuoming() {
    }

    @Override
    public void reduceNum(int position) {
        addOrder.get(position).setNum(addOrder.get(position).getNum() - 1);
        addOrder.get(position).setSum(addOrder.get(position).getSum() - descriptionEntity.get(position).getDprice());
        itemSum = 0;
        for (int i = 0; i < descriptionEntity.size(); i++) {
            if (addOrder.get(i).isChecked() && !addOrder.get(i).isIsgive()) {
                itemSum = itemSum + addOrder.get(i).getSum();
            }
        }
        mealAdapter.notifyDataSetChanged();
        cosmetoloty_item_sum.setText("总计:¥" + String.valueOf(itemSum));
        getYouhui(itemSum);
    }

    @Override
    public void addNum(int position) {
        addOrder.get(position).setNum(addOrder.get(position).getNum() + 1);
        addOrder.get(position).setSum(addOrder.get(position).getSum() + descriptionEntity.get(position).getDprice());
        itemSum = 0;
        for (int i = 0; i < descriptionEntity.size(); i++) {
            if (addOrder.get(i).isChecked() && !addOrder.get(i).isIsgive()) {
                itemSum = itemSum + addOrder.get(i).getSum();
            }
        }
        mealAdapter.notifyDataSetChanged();
        cosmetoloty_item_sum.setText("总计:¥" + String.valueOf(itemSum));
        getYouhui(itemSum);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.cosmetoloty_item_more:
                // Opens CarCosmetologyItemOther for the same set with type 2 and request code 11;
                // the rows it returns are appended in onActivityResult.
                Intent psIntent = new Intent(this, CarCosmetologyItemOther.class);
                psIntent.putExtra("select", select);
                psIntent.putExtra("type", 2);
                startActivityForResult(psIntent, 11);
                break;
            case R.id.cosmetoloty_item_xiadan:
                // Zero-quantity entries are left out of a separate list, so addOrder keeps the
                // same length and order as descriptionEntity for this activity.
                ArrayList<AddCosmetologyOrderEntity> orderList = new ArrayList<AddCosmetologyOrderEntity>();
                for (int i = 0; i < addOrder.size(); i++) {
                    if (addOrder.get(i).getNum() != 0) {
                        orderList.add(addOrder.get(i));
                    }
                }
                // BaoyangNewAddorder receives the kept rows plus the set id, name and memo from
                // this screen's own intent.
                Intent intent = new Intent(this, BaoyangNewAddorder.class);
                // ArrayList is Serializable, and its elements must be as well for the extra to be
                // written.
                intent.putExtra("addOrder", (Serializable) orderList);
                intent.putExtra("select", select);
                intent.putExtra("name", name);
                intent.putExtra("memo", memo);
                startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 11:
                    List<DescriptionEntity> selItem = new ArrayList<DescriptionEntity>();
                    selItem = (List<DescriptionEntity>) data
                            .getSerializableExtra("selItem");
                    if (selItem != null) {
                        for (int i = 0; i < selItem.size(); i++) {
                            descriptionEntity.add(selItem.get(i));
                            AddCosmetologyOrderEntity addOrderItem = new AddCosmetologyOrderEntity();
                            addOrderItem.setExexpid(selItem.get(i).getIexpid());
                            addOrderItem.setName(selItem.get(i).getCexpname());
                            addOrderItem.setNum(1);
                            addOrderItem.setChecked(true);
                            addOrderItem.setSum(selItem.get(i).getDprice());
                            // Added to the total directly instead of by a full recompute; for
                            // example, a total of 120 plus items of 30 and 50 gives 200.
                            itemSum += selItem.get(i).getDprice();
                            addOrder.add(addOrderItem);
                        }
                        cosmetoloty_item_sum.setText("总计:¥" + String.valueOf(itemSum));
                        // A new adapter is built over the grown lists, and then the total label
                        // and the price query are refreshed.
                        mealAdapter = new CarCosmetologyItemAdapter(getApplicationContext(), this, descriptionEntity, addOrder);
                        cosmetoloty_item_list.setAdapter(mealAdapter);
                        ListViewUtil.setListHeight(cosmetoloty_item_list);
                        getYouhui(itemSum);

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
