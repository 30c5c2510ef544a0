/*
 * Manages a list of sub-customers for the logged-in user. Rows are loaded from the web service,
 * new ones are added through a dialog that also requests a phone validation code, and rows are
 * removed by long press after confirmation. Every service call runs on its own worker thread and
 * reports back only by posting an integer code to mHandler. mHandler then updates the views on the
 * UI thread. listEntities, result, result2 and geticode are shared between those threads and the
 * handler.
 */
package com.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.UpgradeEnterAdapter;
import com.android.common.util.Global;
import com.android.entity.CustomerListEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.android.widght.MyCountTimer;

import java.util.ArrayList;
import java.util.List;

public class UpgradeEnterList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private Button addmore;
    private Button goback;
    private CarCoolWebServiceUtil webServiceUtil;
    private ListView upgradelist;
    private List<CustomerListEntity> listEntities;
    private TextView nosource;
    /**
     * Dispatches worker results: 100/101 for adding, 4/5 for the validation code, 9/8 for list or
     * empty state, 20/21 for deletion, 404 for a failed add. It always closes the loading dialog
     * first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 100://添加子成员成功
                    Toast.makeText(UpgradeEnterList.this, "添加子成员成功", Toast.LENGTH_SHORT).show();
                    // The list is reset to empty before the reload. The reload thread then assigns
                    // whatever the service returns.
                    listEntities=new ArrayList<CustomerListEntity>();
                    initDataSource();
                    break;
                case 101:
                    // result holds the non-blank text the add service returned, shown to the user
                    // as is.
                    Toast.makeText(UpgradeEnterList.this, result, Toast.LENGTH_SHORT).show();
                    break;
                case 4://获取验证码成功
                    // geticode is the button from the most recently opened add dialog.
                    new MyCountTimer(geticode).start();
                    Toast.makeText(UpgradeEnterList.this, "请求验证码成功", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(UpgradeEnterList.this, "请求验证码失败", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    upgradelist.setVisibility(View.VISIBLE);
                    nosource.setVisibility(View.GONE);
                    // A fresh adapter is built over the current listEntities on each load,
                    // including after a deletion.
                    upgradelist.setAdapter(new UpgradeEnterAdapter(UpgradeEnterList.this, listEntities));
                    break;
                case 8:
                    upgradelist.setVisibility(View.GONE);
                    nosource.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    // After a deletion the list is fetched again rather than edited locally.
                    initDataSource();
                    Toast.makeText(UpgradeEnterList.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case 21:
                    Toast.makeText(UpgradeEnterList.this, "删除失败", Toast.LENGTH_SHORT).show();
                    break;
                case 404:
                    Toast.makeText(UpgradeEnterList.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Reassigned each time the add dialog opens, so code 4 acts on the latest dialog's button.
     */
    Button geticode;
    /**
     * Written by worker threads: result by the add call, result2 by the delete call. Case 101
     * reads result on the UI thread.
     */
    String result, result2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgradeenterlist);
        initView();
        // initView() must run first because it creates webServiceUtil, which the load thread uses.
        initDataSource();
    }

    private void initDataSource() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A null reply shows the empty-state text; a non-null list, even an empty one,
                    // shows the list view. An exception posts nothing and leaves the views
                    // unchanged.
                    listEntities = webServiceUtil.LoadCustomerListOfEnterpris(Global.loginUserId);
                    if (listEntities != null) {
                        mHandler.sendEmptyMessage(9);
                    } else {
                        mHandler.sendEmptyMessage(8);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void initView() {
        goback = (Button) findViewById(R.id.title_bt_left);
        goback.setOnClickListener(this);
        addmore = (Button) findViewById(R.id.addcommpanyname);
        addmore.setOnClickListener(this);
        upgradelist = (ListView) findViewById(R.id.upgradelist);
        upgradelist.setOnItemLongClickListener(this);
        nosource = (TextView) findViewById(R.id.nosource);
        // Created once here and reused by all the worker threads in this class.
        webServiceUtil = new CarCoolWebServiceUtil();
        listEntities = new ArrayList<CustomerListEntity>();
    }

    @Override
    public void refresh(Object... obj) {

    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            case R.id.addcommpanyname:
                AddCommpanyUsrDialog();
                break;
        }
    }

    private void AddCommpanyUsrDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, used to size the dialog.
        int windos_width = dm.widthPixels;
        final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.upgradedialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        LinearLayout dialog_layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
        LinearLayout.LayoutParams params;
        //对话框宽度取window宽度的80%
        int dialog_width = (int) (windos_width * 0.8);
        params = new LinearLayout.LayoutParams(
                dialog_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog_layout.setLayoutParams(params);
        final EditText nameedit = (EditText) view.findViewById(R.id.name_edit);
        final EditText phoneedit = (EditText) view.findViewById(R.id.phone_edit);
        final EditText icodeedit = (EditText) view.findViewById(R.id.icode_edit);
        geticode = (Button) view.findViewById(R.id.icode_yanzhengma);
        // The title view is found with the support library's id and hidden, so the dialog shows no
        // title.
        TextView tv_title = (TextView) view.findViewById(android.support.v4.R.id.title);
        TextView tv_accept = (TextView) view.findViewById(com.android.hfbaseapi.R.id.sure_tv);
        TextView tv_cancle = (TextView) view.findViewById(com.android.hfbaseapi.R.id.close_tv);
        tv_title.setVisibility(View.GONE);
        // Keeps the name field as plain visible text.
        nameedit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //获取验证码
        geticode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is sent without checks, so an empty field still triggers a
                // request.
                getCode(phoneedit.getText().toString());
            }
        });
        tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes as soon as the request starts; the three inputs are passed
                // unchecked, and the outcome arrives later as code 100, 101 or 404.
                AddCommpanyUsr(nameedit.getText().toString(), phoneedit.getText().toString(), icodeedit.getText().toString());
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With cancel disabled, only the accept and cancel texts close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void AddCommpanyUsr(final String username, final String phone, final String icodenum) {
        // Every path of the thread below posts a code, so mHandler always closes this dialog.
        showDialogLoading("加载中");
        new Thread() {
            @Override
            public void run() {
                try {
                    result = webServiceUtil.EnterprisAddSubCustomer(Global.loginUserId, username, phone, icodenum);
                    // A blank or single-space reply means success; any other text is kept in
                    // result as the message for code 101. A null reply throws and ends as 404.
                    if (result.equals("") || result.equals(" ")) {
                        mHandler.sendEmptyMessage(100);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    // An exception here sends 404, so the loading dialog shown earlier closes.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(404);
                }
            }
        }.start();
    }

    //获取验证码
    private void getCode(final String phone) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A true reply sends 4 and a false one sends 5. An exception posts nothing, so
                    // no toast appears.
                    if (webServiceUtil.SendPhoneValidateCode(phone)) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only the sub-customer list is handled; long presses on any other adapter view are still
        // consumed.
        switch (parent.getId()) {
            case R.id.upgradelist:
                new MaterialDialog(this, "确定删除该企业账号？", "确定", "取消", new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        // The loading dialog opens before the confirmation closes; codes 20 and 21
                        // both close it.
                        showDialogLoading("删除中...");
                        dialog.dismiss();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // position was captured at long-press time but indexes
                                    // listEntities as it stands when the thread runs. An
                                    // out-of-range index throws and ends as 21.
                                    result2 = webServiceUtil.EnterprisRemoveSubCustomer(Global.loginUserId, listEntities.get(position).getIcusId());
                                    // Same convention as adding: a blank or single-space reply
                                    // means the removal succeeded.
                                    if (result2.equals("") || result2.equals(" ")) {
                                        mHandler.sendEmptyMessage(20);
                                    } else {
                                        mHandler.sendEmptyMessage(21);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Failure is reported with the same code as a rejected
                                    // removal.
                                    mHandler.sendEmptyMessage(21);
                                }
                            }
                        }.start();
                    }
                }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
                break;
        }

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
