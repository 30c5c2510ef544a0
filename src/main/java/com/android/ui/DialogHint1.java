/*
 * Shows a consent dialog that the user cannot dismiss with back or an outside tap, offering agree,
 * refuse and links to the service and privacy terms. Agreeing records consent in two stored
 * preferences and reports through the IClickListener, refusing exits the app, and the links start
 * other activities while the dialog stays up. Clicks reach these methods only after onCreate sets
 * the content view and calls ButterKnife.bind.
 */
package com.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.ui.web.CurrencyWebActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

public class DialogHint1 extends Dialog {
    View view;
    IClickListener okListener;
    Activity activity;
    /**
     * Stores "tongyi1" as true in SPUtils' default store and passes false to HFUtils.putIsShowYS,
     * then calls onClick2; it does not dismiss the dialog itself.
     */
    @OnClick({R.id.logo_yes})
    public void iv2click() {
        SPUtils.getInstance().put("tongyi1", true);
        HFUtils.putIsShowYS(activity, false);
        if (okListener != null) {
            okListener.onClick2();
        }
    }

    /**
     * Dismisses and then exits the whole app through AppUtils, so refusing leaves nothing running.
     */
    @OnClick({R.id.logo_no})
    public void iv1click() {
        dismiss();
        AppUtils.exitApp();
    }

    /**
     * 查看服务条款
     */
    @OnClick(R.id.login_service)
    public void fuwu(){
        // Started from the owning activity, not from the dialog, so the dialog stays shown behind
        // the terms screen.
        Intent serviceIntent = new Intent(activity, MemberLoginServiceTerms.class);
        activity.startActivity(serviceIntent);
    }

    /**
     * 查看隐私条款
     */
    @OnClick(R.id.login_privacy)
    public void ys(){
        // CurrencyWebActivity is given three extras, a page title, a page address under "web" and
        // an empty "right" value.
        Intent serviceIntent = new Intent(activity, CurrencyWebActivity.class);
        serviceIntent.putExtra("title","隐私条款");
        serviceIntent.putExtra("web","https://app.example/PRIVACY.html");
        serviceIntent.putExtra("right", "");
        activity.startActivity(serviceIntent);
    }

    public void setOkListener(IClickListener listener) {
        okListener = listener;
    }

    public DialogHint1(Activity context) {
        super(context);
        this.activity = context;
        // Inflated in the constructor so the view exists before onCreate passes it to
        // setContentView.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_hint1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(com.android.hfbaseapi.R.color.transparent);
        setOwnerActivity(activity);
        setContentView(view);
        setCancelable(false); //不能使用"返回键"取消
        setCanceledOnTouchOutside(false); //不能使用"触摸屏幕"取消

        // Binds after setContentView because ButterKnife searches this dialog's window for the
        // clickable ids.
        ButterKnife.bind(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface IClickListener
    {
        void onClick2();
    }
}
