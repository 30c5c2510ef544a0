/*
 * Shows the signed-in user's pass cards that can pay for an XiChe order, lets the user bind a new
 * card by number, and can hand a chosen card back to the calling screen. Network calls run on
 * plain background threads and report to mHandler by message code: 0 bind ok, 1 bind failed, 2
 * list loaded, 3 list load failed. onCreate reads the caller's extras before findView and
 * initdata, because initdata starts the first load, which uses angetId and maxpay. A selection
 * arrives through the adapter's showSelect callback and leaves through setResult with code 12.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MyPasscardSelectAdapter;
import com.android.common.util.Global;
import com.android.entity.MyPasscardEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

/**
 * Description:次卡激活列表
 */

public class MemberPasscardSelect extends BaseActivity implements MyPasscardSelectAdapter.PassWordListAdapterInterFace,
        View.OnClickListener {
    private ListView passcard_list;
    private TextView passcard_num;
    private EditText passcard_et;
    private Button passcard_btn;
    private Button backBtn, rightBtn;
    private TextView title, show_card;
    private View view;
    private CarCoolWebServiceUtil mService;
    private List<MyPasscardEntity> myPasscardEntities;
    private int sum, angetId;
    private MyPasscardSelectAdapter adapter;
    private MyPasscardEntity myPasscardEntity;
    private boolean isSelect;
    private double maxpay;
    private String result;
    private LinearLayout passcard_no;

    /**
     * Counts failed list loads. With the check in case 3, at most three retries follow the first
     * request, so there are up to four requests before the no-card panel shows. It is never reset,
     * so once it reaches 3, a later failed load, such as the reload after a bind, goes straight to
     * the panel.
     */
    private int time = 0;
    /**
     * Created with the activity on the main thread, so view updates from the worker threads are
     * made here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MemberPasscardSelect.this, "激活成功！", Toast.LENGTH_SHORT).show();
                    // Reloads so the new card shows in the list and in the total.
                    loadMyPasscard();
                    break;

                case 1:
                    // result holds the server's reply text, which is shown as the failure message.
                    Toast.makeText(MemberPasscardSelect.this, result, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    doshowagain();
                    if (myPasscardEntities != null) {
                        showPass();
                    }
                    // The total of remaining uses is granted minus used, summed over all cards;
                    // e.g. cards 10/4 and 5/5 give 6 + 0 = 6. Message 2 is sent only with a
                    // non-null list.
                    sum = 0;
                    for (int i = 0; i < myPasscardEntities.size(); i++) {
                        sum += myPasscardEntities.get(i).getIgrantcount() - myPasscardEntities.get(i).getIusedcount();
                    }

                    passcard_num.setText("总剩余 " + sum + " 次");
                    break;
                case 3:
                    if (time < 3) {
                        time++;
                        loadMyPasscard();
                    } else {
                        // After the retries, the list is hidden and the no-card panel is shown
                        // instead.
                        doshow();
                    }

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.activity_passcard, null);
        setContentView(view);
        // isSelect is true only when extras exist and carry isselect=true. cika is the card the
        // caller already holds, and it is passed to the adapter.
        isSelect = getIntent().getExtras() != null;
        if (isSelect) {
            isSelect = getIntent().getExtras().getBoolean("isselect", false);
            myPasscardEntity = (MyPasscardEntity) getIntent().getExtras().getSerializable("cika");
        }
        // angetId and maxpay default to 0 when absent and go unchanged into the list query.
        angetId = getIntent().getIntExtra("id", 0);
        maxpay = getIntent().getDoubleExtra("maxpay", 0);
        findView();
        initdata();
    }

    private void findView() {
        mService = new CarCoolWebServiceUtil();
        passcard_num = (TextView) findViewById(R.id.passcard_num);
        passcard_et = (EditText) findViewById(R.id.passcard_et);
        passcard_btn = (Button) findViewById(R.id.passcard_btn);
        passcard_list = (ListView) findViewById(R.id.passcard_list);
        title = (TextView) findViewById(R.id.textView);
        backBtn = (Button) findViewById(R.id.title_bt_left);
        show_card = (TextView) findViewById(R.id.show_card);
        passcard_no = (LinearLayout) findViewById(R.id.passcard_no);
        rightBtn = (Button) findViewById(R.id.title_bt_right);
        // The title bar's right button is hidden on this screen.
        rightBtn.setVisibility(View.GONE);
    }

    private void initdata() {
        title.setText("我的次卡");
        passcard_btn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        show_card.setOnClickListener(this);
        loadMyPasscard();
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
            case R.id.passcard_btn:
                addPasscard();

                break;

            case R.id.title_bt_left:
                // Back returns code 12 with an Intent that has no cika extra.
                setResult(12, new Intent());
                finish();
                break;
            case R.id.show_card:
                startActivity(new Intent(this, MemberCashCard.class));
                break;
            default:
                break;
        }
    }

    private void addPasscard() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Binds the typed card number for the logged-in user. A reply that parses as
                    // an int counts as success; other text or null goes to message 1. A thrown
                    // error is only printed, and no message is sent.
                    result = mService.BindMyPasscard(Global.loginUserId, passcard_et.getText().toString());

                    if (result != null) {
                        if (isInteger(result)) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showPass() {
        // A new adapter is built on every load, with the caller's card passed alongside the list.
        adapter = new MyPasscardSelectAdapter(getApplicationContext(),this,myPasscardEntities, myPasscardEntity);
        passcard_list.setAdapter(adapter);
    }

    private void doshow() {
        passcard_no.setVisibility(View.VISIBLE);
        passcard_list.setVisibility(View.GONE);
    }

    private void doshowagain() {
        passcard_no.setVisibility(View.GONE);
        passcard_list.setVisibility(View.VISIBLE);
    }

    private void loadMyPasscard() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Requests the cards usable on an XiChe order for this angetId within maxpay.
                    myPasscardEntities = mService.LoadMyPasscardListForOrder(Global.loginUserId, angetId,
                            OrderTypeEnum.XiChe.getIndex(), maxpay);
                    if (myPasscardEntities != null) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    // A thrown error is handled like a null list and goes down the retry path.
                    mHandler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A plain Integer.parseInt check: "42" and "-7" pass, while " 42" and "2147483648" fail, the
     * last by overflow. null also fails, because parseInt throws NumberFormatException for it.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void showSelect(int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cika", myPasscardEntities.get(i));
        intent.putExtras(bundle);
        setResult(12, intent);
        finishActivity(12);
        finish();
    }

}
