/*
 * Confirm handler for an order-cancel dialog: it closes the dialog, shows a loading indicator,
 * then has the activity cancel the order id given at construction.
 */
package com.android.ui;

import com.android.widght.MaterialDialog;

class CancelOrderSureListener implements MaterialDialog.OnSureListener {
    final OrderActivity activity;
    final long orderId;

    CancelOrderSureListener(OrderActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void click(MaterialDialog dialog) {
        dialog.dismiss();
        activity.showDialogLoading("正在取消...");
        activity.quxiao(orderId);
    }
}
