/*
 * Collects a feedback message and a contact phone, submits them to the web service on a worker
 * thread, and fetches a top banner image the same way. The worker threads never touch views.
 * Instead they post integer codes to mHandler, which shows toasts, opens the feedback list or
 * renders the banner on the thread that created the activity. FeedbackActivity_ViewBinding wires
 * the submit, view-list and dial actions to adfs, adfs1 and adfs2, and it also sets iv1ad during
 * ButterKnife.bind, so onCreate must bind before anything reads that field.
 */
package com.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AppADEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.JumpTool;
import com.android.net.CarCoolWebServiceUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private Button back_bt;
    private TextView title_tv;
    EditText content;//内容
    EditText phone;//手机
    CarCoolWebServiceUtil service;
    String contentStr;
    String phoneStr;


    /**
     * Only an exactly empty content string is rejected, with code 2. Whitespace-only text or an
     * empty phone still goes to AddCustomerSuggestion. The result reaches the UI as code 0 when
     * the call returns and code 1 when it throws.
     */
    public void adfs() {
        contentStr = content.getText().toString();
        phoneStr = phone.getText().toString();
        if (contentStr.equals("")) {
            mHandler.sendEmptyMessage(2);
            return;
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        service.AddCustomerSuggestion(Global.loginUserId, contentStr, phoneStr);
                        mHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }.start();
        }
    }

    /**
     * Fetches banner entries for the feedback top slot with argument 1. A null or empty result
     * leaves dialogAdList unchanged, but code 18 is still sent, so showDialogAd runs and finds
     * nothing to show. An exception sends no message, so the banner stays as the layout left it.
     */
    private void loadDialogAd() {
        new Thread() {
            @Override
            public void run() {
                try {
                    List<AppADEntity> entities = service.LoadAppPhotoADList("问题反馈-顶部提示", 1);
                    if (entities == null || entities.size() == 0) {

                    } else {
                        dialogAdList.clear();
                        dialogAdList.addAll(entities);
                    }
                    mHandler.sendEmptyMessage(18);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Filled by loadDialogAd on a worker thread and read by showDialogAd and the banner click
     * listener; only the first entry is ever used.
     */
    ArrayList<AppADEntity> dialogAdList = new ArrayList<>();//顶部提示广告

    ImageView iv1ad;


    /**
     * 查看反馈
     */
    public void adfs1() {
        FeedbackListActivity.actStart(FeedbackActivity.this);
    }

    /**
     * 打电话
     */
    public void adfs2() {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // the user confirms and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-00000000"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // findView creates service, and the thread started by loadDialogAd uses it right after, so
        // this order matters.
        findView();
        loadDialogAd();
        if (!StringUtil.isEmpty(Global.loginUserName)) {
            phone.setText(Global.loginUserName);
        }
    }

    private void findView() {
        service = new CarCoolWebServiceUtil();
        back_bt = findViewById(R.id.title_bt_left);
        content = findViewById(R.id.feedcontent);
        phone = findViewById(R.id.feedphone);
        title_tv = findViewById(R.id.textView);
        title_tv.setText(getString(R.string.personal_myfeddback));
        back_bt.setOnClickListener(this);
    }

    /**
     * Codes: 0 means the submit succeeded, 1 the submit failed, 2 the content was empty, and 18
     * the banner data is ready. Any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(FeedbackActivity.this, "我们已收到您的建议，如果还有什么问题，可以拨打我们的服务热线。", Toast.LENGTH_LONG).show();
                // Opens the feedback history and finishes this screen so Back does not return to
                // the form that was just sent.
                FeedbackListActivity.actStart(FeedbackActivity.this);

                finish();
            } else if (msg.what == 1) {
                Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                Toast.makeText(FeedbackActivity.this, "提交的信息不能为空", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 18) {
                showDialogAd();
            }
        }
    };


    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                onBackPressed();
                break;
        }
    }

    private void showDialogAd() {
        if (dialogAdList != null && dialogAdList.size() > 0) {
            // An entry with no image URL hides the banner. Otherwise Glide loads the image, and a
            // tap jumps to the entry's link, but only when that link is non-empty.
            if (StringUtil.isEmpty(dialogAdList.get(0).getCimgurl())) {
                iv1ad.setVisibility(View.GONE);
            } else {
                iv1ad.setVisibility(View.VISIBLE);
                Glide.with(FeedbackActivity.this)
                        .load((dialogAdList.get(0).getCimgurl()))
                        .into(iv1ad);
                iv1ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtil.isEmpty(dialogAdList.get(0).getCurl())) {
                            JumpTool.Jump(FeedbackActivity.this, "", dialogAdList.get(0).getCurl());
                        }
                    }
                });
            }
        }
    }

}
