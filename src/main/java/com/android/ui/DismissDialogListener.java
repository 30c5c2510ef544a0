/*
 * Close handler for a MaterialDialog that only dismisses the dialog and leaves the activity's
 * state as it is.
 */
package com.android.ui;

import com.android.widght.MaterialDialog;

class DismissDialogListener implements MaterialDialog.OnCloseListener {
    final OrderActivity activity;

    DismissDialogListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
