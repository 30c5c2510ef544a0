/*
 * Confirm-button callback for a MaterialDialog: it closes the dialog, shows a cancelling message
 * on the order activity, and opens a pay-password DialogWidget kept in that activity's
 * mDialogWidget.
 */
package com.android.ui;

import com.android.widght.MaterialDialog;
import com.tools.payfor.DialogWidget;

class CancelPayDialogListener implements MaterialDialog.OnSureListener {

    final OrderShangmenActivity activity;

    CancelPayDialogListener(OrderShangmenActivity orderForWashCarCheckOutActivity) {
        super();
        activity = orderForWashCarCheckOutActivity;
    }

    @Override
    public void click(MaterialDialog dialog) {
        dialog.dismiss();
        activity.showDialogLoading("正在取消...");
        activity.mDialogWidget = new DialogWidget(activity, activity.getDecorViewDialog());
        activity.mDialogWidget.show();

    }
}
