/*
 * Provides two loading indicators: a Dialog built from resources found by name through the
 * cn.smssdk R helper, and one static loading popup shared across activities. The popup is tracked
 * with its owning activity and rebuilt whenever showDialogLoading is called for a different
 * activity; hideProgressDialog and any dismissal clear it.
 */
package com.android.module.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import cn.smssdk.framework.utils.R;

import com.android.common.util.DialogUtil;

public class CommonDialog {

    /**
     * 提交验证的进度条
     */
    public static final Dialog ProgressDialog(Context context) {
        // A non-positive id is treated as missing; if either the style or the layout is missing,
        // null is returned and callers must check for it.
        int resId = R.getStyleRes(context, "CommonDialog");
        if (resId > 0) {
            Dialog dialog = new Dialog(context, resId);
            resId = R.getLayoutRes(context, "smssdk_progress_dialog");
            if (resId > 0) {
                dialog.setContentView(resId);
                return dialog;
            }
        }
        return null;
    }

    /**
     * A single shared popup; it is created for the activity passed in and rebuilt when another
     * activity shows it or after it is hidden.
     */
    private static DialogUtil.LoadingPopupWindow mDialogProgressPopWindow;

    /**
     * Weak so the stored owner does not keep a finished activity from being collected; a collected
     * owner also forces a rebuild.
     */
    private static WeakReference<Activity> mPopWindowOwner;


    private static void initDialogLoading(Activity activity){
        if(mDialogProgressPopWindow==null || mPopWindowOwner==null || mPopWindowOwner.get()!=activity){
            if(mDialogProgressPopWindow!=null){
                DialogUtil.hideDialog(mDialogProgressPopWindow);
            }
            mPopWindowOwner = new WeakReference<Activity>(activity);
            mDialogProgressPopWindow= DialogUtil.initProgressDialog(activity, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss(){
                    // Dismissal by any means clears the field, so the next show builds a fresh
                    // popup.
                    hideProgressDialog();
                }
            });
        }
    }

    public static void showDialogLoading(Activity activity,String text){
        initDialogLoading(activity);
        DialogUtil.showProgressDialog(activity, mDialogProgressPopWindow, text);

    }

    public static void showDialogLoading(Activity activity){
        showDialogLoading(activity,"正在努力中");
    }

    public static void hideProgressDialog() {

        if (mDialogProgressPopWindow != null ) {
            DialogUtil.hideDialog(mDialogProgressPopWindow);
            mDialogProgressPopWindow = null;
        }

    }

}
