/*
 * Dialog subclass that only passes its context to Dialog's constructor.
 */
package com.android.ui.agency;

import android.app.Dialog;
import android.content.Context;

public class AgencyPayDialog extends Dialog{
    public AgencyPayDialog(Context context) {
        super(context);
    }

}
