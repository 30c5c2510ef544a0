/*
 * Wires the views of a wash-order screen into fields of an XicheShangmenActivity and later
 * releases them. The constructor looks up each view by id in the given root, casts it and assigns
 * it to the target, and hooks the back view to the target's leftclick. unbind must then be called
 * once to clear those fields and the listener.
 */
package com.android.ui.wash;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class XicheShangmenActivity_ViewBinding<T extends XicheShangmenActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can detach the click listener from the back view.
     */
    private View washorderBack;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type fails here during
     * binding instead of showing up later as a null field. The quoted field name goes into that
     * failure message.
     */
    public XicheShangmenActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.tvjiageheji = (TextView) Utils.findRequiredViewAsType(view, R.id.tvjiageheji, "field 'tvjiageheji'", TextView.class);
        target.tvjiage = (TextView) Utils.findRequiredViewAsType(view, R.id.tvjiage, "field 'tvjiage'", TextView.class);
        target.washorder_item_memo = (TextView) Utils.findRequiredViewAsType(view, R.id.washorder_item_memo, "field 'washorder_item_memo'", TextView.class);
        target.washorder_paiming = (TextView) Utils.findRequiredViewAsType(view, R.id.washorder_paiming, "field 'washorder_paiming'", TextView.class);
        target.wash_youxian_check = (CheckBox) Utils.findRequiredViewAsType(view, R.id.wash_youxian_check, "field 'wash_youxian_check'", CheckBox.class);
        target.washorder_coupon_name = (TextView) Utils.findRequiredViewAsType(view, R.id.washorder_coupon_name, "field 'washorder_coupon_name'", TextView.class);
        target.washorder_youxian_name = (TextView) Utils.findRequiredViewAsType(view, R.id.washorder_youxian_name, "field 'washorder_youxian_name'", TextView.class);
        target.add_washorder_price = (TextView) Utils.findRequiredViewAsType(view, R.id.add_washorder_price, "field 'add_washorder_price'", TextView.class);
        target.washorder_youxian_pirce = (TextView) Utils.findRequiredViewAsType(view, R.id.washorder_youxian_pirce, "field 'washorder_youxian_pirce'", TextView.class);
        target.add_washorder_add = (TextView) Utils.findRequiredViewAsType(view, R.id.add_washorder_add, "field 'add_washorder_add'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.washorder_back, "method 'leftclick'");
        this.washorderBack = view2;
        // The debouncing listener drops clicks that arrive in quick succession, so one double tap
        // does not run leftclick twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.leftclick();
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind can only be called once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvjiageheji = null;
        target.tvjiage = null;
        target.washorder_item_memo = null;
        target.washorder_paiming = null;
        target.wash_youxian_check = null;
        target.washorder_coupon_name = null;
        target.washorder_youxian_name = null;
        target.add_washorder_price = null;
        target.washorder_youxian_pirce = null;
        target.add_washorder_add = null;
        // Detaching the listener drops the anonymous listener's reference to the activity, so the
        // view no longer holds on to it.
        this.washorderBack.setOnClickListener((View.OnClickListener) null);
        this.washorderBack = null;
        this.target = null;
    }
}
