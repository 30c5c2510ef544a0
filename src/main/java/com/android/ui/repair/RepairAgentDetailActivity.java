/*
 * Shows one repair agent's detail screen, built from the agent, exp and car ids in the launching
 * intent. Worker threads call CarCoolWebServiceUtil to fetch the agent record, its image list, a
 * number to call, or a new order. Each thread hands its result to the main thread through
 * mHandler, keyed by a message code. The agent record and the phone result travel in the shared
 * fields agentEntity and xnhResult: the worker writes them and handleMessage reads them. The image
 * list and the order reply travel in Message.obj instead. A successful order opens a dialog, and
 * tapping it closes the screen.
 */
package com.android.ui.repair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.adapter.repair.RepairDetailImageAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentDetailImageEntity;
import com.android.entity.AgentEntity;
import com.android.entity.InfoReturnEntity;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.module.util.ImageLoadUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.CircleImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are assigned by RepairAgentDetailActivity_ViewBinding when ButterKnife.bind runs in
 * onCreate, so none of these fields may be used before that call.
 */
public class RepairAgentDetailActivity extends Activity {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.title_bt_left)
    Button titleBtLeft;
    @BindView(R.id.title_two_buttonid)
    FrameLayout titleTwoButtonid;
    @BindView(R.id.knowTv)
    TextView knowTv;
    @BindView(R.id.profileImageView)
    CircleImageView profileImageView;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.jobTv)
    TextView jobTv;
    @BindView(R.id.describeTv)
    TextView describeTv;
    @BindView(R.id.ratingBar)
    SimpleRatingBar ratingBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.agentNameTv)
    TextView agentNameTv;
    @BindView(R.id.agentAddressTv)
    TextView agentAddressTv;
    @BindView(R.id.agentPhoneTv)
    TextView agentPhoneTv;
    @BindView(R.id.agentTimeTv)
    TextView agentTimeTv;
    @BindView(R.id.agentDetailTv)
    TextView agentDetailTv;
    @BindView(R.id.nameTv)
    TextView nameTv;

    private CarCoolWebServiceUtil mService;
    /**
     * This is the same list instance the adapter was built with, so the clear and addAll in
     * handleMessage change what the adapter shows; only the main thread modifies it after
     * onCreate.
     */
    List<AgentDetailImageEntity> agentDetailImageEntities;
    RepairDetailImageAdapter repairDetailImageAdapter;
    /**
     * Read from intent extras in onCreate; each is 0 when the launching intent lacks that extra.
     */
    int agentId;
    int expId;
    int carId;
    /**
     * Filled from xnhResult's data just before call() dials it.
     */
    String phoneNumber;
    /**
     * Written by the getPhone worker thread and read in handleMessage when code 3 arrives.
     */
    private InfoReturnEntity xnhResult;
    /**
     * Message codes for mHandler; the phone lookup uses the bare literals 3 and -3 instead.
     */
    private final int AGENT = 101;
    private final int AGENT_IMAGE_LIST = 102;
    private final int ADD_ORDER = 909;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_agent_detail);
        // Must come before any use of recyclerView or the other view fields, which it assigns.
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        agentDetailImageEntities = new ArrayList<>();
        agentId = getIntent().getIntExtra("agentId", 0);
        expId = getIntent().getIntExtra("expId", 0);
        carId = getIntent().getIntExtra("carId", 0);
        repairDetailImageAdapter = new RepairDetailImageAdapter(agentDetailImageEntities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the agent images out as a single sideways-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(repairDetailImageAdapter);
        LoadAgentInfo();
        loadAgentImageList();
    }

    /**
     * Runs the order request on a worker thread with the user id, agentId, expId, carId and
     * Global's location and device id, and posts the raw reply string as ADD_ORDER. If the request
     * throws, only the stack trace is printed and no message is sent, so the screen shows nothing.
     */
    public void AddOrder_WeiXiu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String xml = mService.AddOrder_WeiXiu(HFUtils.getLoginUserId(RepairAgentDetailActivity.this), agentId, expId, carId, Global.lon, Global.lat, Global.DeviceId);
                    Message message = new Message();
                    message.obj = xml;
                    message.what = ADD_ORDER;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the agent's introduction images off the main thread and posts the list as
     * AGENT_IMAGE_LIST; an exception is printed and no message is sent.
     */
    private void loadAgentImageList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AgentDetailImageEntity> isLoadAgentImageList = mService.LoadAgentDetailImageListOfIntroduce(agentId);
                    // An empty result leaves the current list and adapter untouched. Clearing and
                    // refilling happen on the UI thread when it handles the message.
                    if (!isLoadAgentImageList.isEmpty()) {
                        Message message = new Message();
                        message.obj = isLoadAgentImageList;
                        message.what = AGENT_IMAGE_LIST;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stays null until LoadAgentInfo's worker assigns it; loadDetailView reads it only after the
     * AGENT message.
     */
    AgentEntity agentEntity;

    /**
     * Sends AGENT whatever the service returns, including null, which loadDetailView ignores; on
     * an exception no message is sent.
     */
    private void LoadAgentInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    agentEntity = mService.LoadAgentInfo(agentId);
                    mHandler.sendEmptyMessage(AGENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Copies agentEntity into the views; it touches views, so it is reached only through
     * handleMessage on the main thread.
     */
    void loadDetailView() {
        if (agentEntity == null) {
            return;
        }
        ImageLoadUtil.loadImage(this, Global.Host + "image/agent/l/" + agentEntity.getImgfilename(), profileImageView);
        textView.setText(agentEntity.getAgentname());
        // Masks the number in phoneTv. For more than 8 characters it keeps the first 3 and last 5,
        // so "12345678901" becomes "123***78901". For exactly 8 it keeps the first 2 and last 3,
        // so "12345678" becomes "12***678". Shorter numbers leave phoneTv unchanged.
        if (agentEntity.getPhone().length() > 8) {
            phoneTv.setText(agentEntity.getPhone().substring(0, 3) + "***" + agentEntity.getPhone().substring(agentEntity.getPhone().length() - 5, agentEntity.getPhone().length()));
        } else if (agentEntity.getPhone().length() == 8) {
            phoneTv.setText(agentEntity.getPhone().substring(0, 2) + "***" + agentEntity.getPhone().substring(agentEntity.getPhone().length() - 3, agentEntity.getPhone().length()));
        }
        // agentPhoneTv shows the full, unmasked number, but tapping it still goes through getPhone
        // rather than dialling this value.
        agentPhoneTv.setText(agentEntity.getPhone());
        agentNameTv.setText(agentEntity.getAgentname());
        nameTv.setText(agentEntity.getCadvisorname());
        jobTv.setText("职位:" + agentEntity.getCadvisorlevel());
        describeTv.setText(agentEntity.getAgentname());
        agentAddressTv.setText(agentEntity.getAddress());
        agentTimeTv.setText(agentEntity.getCworktime());
        agentDetailTv.setText(TextUtils.isEmpty(agentEntity.getCadvisormemo()) ? "这个商家很懒,没留下任何痕迹" : agentEntity.getCadvisormemo());
        // Casting before dividing keeps the fraction: a score of 80 gives 80f / 100 * 5 = 4.0
        // stars, where integer division would give 0.
        ratingBar.setRating((float) agentEntity.getIevalscore() / 100 * 5);
        // Indicator mode makes the bar display-only, so the user cannot change the rating.
        ratingBar.setIndicator(true);
    }

    /**
     * Builds the launch intent under the same three extra keys that onCreate reads back.
     */
    public static Intent newIntent(Context applicationContext, int agentId, int expId, int carId) {
        Intent intent = new Intent(applicationContext, RepairAgentDetailActivity.class);
        intent.putExtra("agentId", agentId);
        intent.putExtra("expId", expId);
        intent.putExtra("carId", carId);
        return intent;
    }

    /**
     * Created during activity construction on the main thread, so it uses the main looper and
     * every case below may touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AGENT:
                    loadDetailView();
                    break;
                case AGENT_IMAGE_LIST:
                    agentDetailImageEntities.clear();
                    agentDetailImageEntities.addAll((List<AgentDetailImageEntity>) msg.obj);
                    repairDetailImageAdapter.setNewData(agentDetailImageEntities);
                    break;
                // Code 3 only means the request returned. Errcode 0 carries the number in getData;
                // any other errcode shows errmsg, and the "" prefix turns a null message into the
                // text "null".
                case 3:
                    if (xnhResult.getErrcode() == 0) {
                        phoneNumber = xnhResult.getData();
                        call();
                    } else {
                        ToastUtils.showLong("" + xnhResult.getErrmsg());
                    }
                    break;
                // Sent only when GetPrivatePhoneNumberByCus threw.
                case -3:
                    ToastUtils.showLong("获取号码失败,请尝试联系客服或者稍后再试!");
                    break;
                case ADD_ORDER:
                    // The reply is not parsed; any non-empty string counts as a placed order,
                    // while null or "" shows the failure toast.
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        ToastUtils.showShort("下单失败");
                    } else {
                        View customView = LayoutInflater.from(RepairAgentDetailActivity.this).inflate(R.layout.repair_add_order, null);
                        // contentPanel is looked up by the QMUI library's resource id inside the
                        // inflated order layout.
                        LinearLayout linearLayout = customView.findViewById(com.qmuiteam.qmui.R.id.contentPanel);
                        MaterialDialog materialDialog = new MaterialDialog.Builder(RepairAgentDetailActivity.this).customView(customView, true).show();
                        // A ColorDrawable built without arguments has color 0, which is fully
                        // transparent, so only the custom layout is visible.
                        materialDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed before finish so it does not outlive the
                                // closing activity.
                                materialDialog.dismiss();
                                RepairAgentDetailActivity.this.finish();
                            }
                        });
                    }
                    break;
            }

        }
    };

    /**
     * phoneLayout and agentPhoneTv start the same number lookup.
     */
    @OnClick({R.id.title_bt_left, R.id.knowTv, R.id.phoneLayout, R.id.agentPhoneTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.knowTv:
                AddOrder_WeiXiu();
                break;
            case R.id.phoneLayout:
                getPhone();
                break;
            case R.id.agentPhoneTv:
                getPhone();
                break;
        }
    }

    /**
     * Asks the service for a number to reach this agent, storing the reply in xnhResult and
     * posting 3, or posting -3 if the call throws.
     */
    private void getPhone() {
        new Thread() {
            @Override
            public void run() {
                try {
                    xnhResult = mService.GetPrivatePhoneNumberByCus(Global.loginUserId, agentId);
                    mHandler.sendEmptyMessage(3);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-3);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer; any exception from
     * startActivity is printed and swallowed.
     */
    void call() {
        try {
            Intent actionCall = new Intent();
            actionCall.setAction(Intent.ACTION_CALL);
            actionCall.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(actionCall);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
