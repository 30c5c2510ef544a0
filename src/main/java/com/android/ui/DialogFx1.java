/*
 * Shows an invite dialog that displays a share code as text and as a generated two-dimensional
 * code image. The constructor inflates the layout early, and onCreate sets it as content, makes
 * the window transparent and not cancellable, then binds fields and click methods through
 * ButterKnife before filling tv1 and ivshare. Clicks are handed to an optional IClickListener: one
 * closes the dialog and reports it, one renders the card layout ll1 to a Bitmap and passes it on
 * while the dialog stays open, and one just closes.
 */
package com.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hfcarcool.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.WriterException;

public class DialogFx1 extends Dialog {
    View view;
    IClickListener okListener;
    Activity activity;
    String sharecode;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @OnClick({R.id.iv1})
    public void iv1click() {
        dismiss();
        if (okListener != null) {
            okListener.onClick1();
        }
    }
    @OnClick({R.id.iv2})
    public void iv2click() {
        if (okListener != null) {
            // Renders ll1, the view holding the code text and image, into a bitmap; the dialog
            // stays open after this click.
            Bitmap bitmap = ConvertUtils.view2Bitmap(ll1);
            okListener.onClick2(bitmap);
        }
    }
    @OnClick({R.id.iv3})
    public void iv_close() {
        dismiss();
    }


    /**
     * Has no body, but binding it still gives ll1 a click listener, which makes that view
     * clickable.
     */
    @OnClick({R.id.ll1})
    public void ll1() {

    }

    /**
     * May be left unset; every handler checks okListener for null before using it.
     */
    public void setOkListener(IClickListener listener) {
        okListener = listener;
    }

    @BindView(R.id.ivshare)
    ImageView ivshare;
    public DialogFx1(Activity context, String sharecode) {
        super(context);
        this.activity = context;
        this.sharecode = sharecode;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_fx1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(com.android.hfbaseapi.R.color.transparent);
        setOwnerActivity(activity);
        // The content view must be set before ButterKnife.bind(this) below, because binding a
        // Dialog searches its window's views for the ids.
        setContentView(view);
        setCancelable(false); //不能使用"返回键"取消
        setCanceledOnTouchOutside(false); //不能使用"触摸屏幕"取消
        ButterKnife.bind(this);

        // Runs after binding, since tv1 and ivshare are null until ButterKnife has assigned them.
        tv1.setText("邀请码 " + sharecode);
        //生成二维码
        try {
            Bitmap bitmap =  BitmapUtils.create2DCode(sharecode);
            ivshare.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @BindView(R.id.tv1)
    TextView tv1;
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * onClick1 follows a tap on iv1 after dismissal; onClick2 receives the rendered card bitmap
     * from a tap on iv2.
     */
    public interface IClickListener
    {
        void onClick1();
        void onClick2(Bitmap bmp);
    }
}
