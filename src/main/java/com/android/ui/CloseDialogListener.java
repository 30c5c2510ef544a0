/*
 * Close-button callback for a MaterialDialog that only dismisses the dialog; it keeps a reference
 * to the order activity.
 */
package com.android.ui;

import com.android.widght.MaterialDialog;

class CloseDialogListener implements MaterialDialog.OnCloseListener {

    final OrderShangmenActivity activity;

    CloseDialogListener(OrderShangmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
