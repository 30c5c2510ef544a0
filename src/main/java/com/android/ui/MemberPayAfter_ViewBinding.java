/*
 * Binds MemberPayAfter's view fields and its iv_left click to views in a given root view, and
 * clears them on unbind. The constructor runs once with the inflated layout. unbind may run only
 * once after it, since a second call finds target null and throws.
 */
package com.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class MemberPayAfter_ViewBinding<T extends MemberPayAfter> implements Unbinder {
    protected T target;


    /**
     * Kept so unbind can detach the click listener.
     */
    private View ivLeftView;


    public MemberPayAfter_ViewBinding(final T target, View view) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and names the field in the message.
        target.after_pay_order = Utils.findRequiredViewAsType(view, R.id.after_pay_order, "field 'after_pay_order'", Button.class);
        target.after_pay_home = Utils.findRequiredViewAsType(view, R.id.after_pay_home, "field 'after_pay_home'", Button.class);
        target.after_pay_sum = Utils.findRequiredViewAsType(view, R.id.after_pay_sum, "field 'after_pay_sum'", TextView.class);
        target.after_chare = Utils.findRequiredViewAsType(view, R.id.after_chare, "field 'after_chare'", LinearLayout.class);
        target.pay_after_text = Utils.findRequiredViewAsType(view, R.id.pay_after_text, "field 'pay_after_text'", TextView.class);
        target.home_lv = Utils.findRequiredViewAsType(view, R.id.home_lv, "field 'home_lv'", ListView.class);


        View view2 = Utils.findRequiredView(view, R.id.iv_left, "method 'ivleftclick'");
        ivLeftView = view2;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // processed, so a double tap runs ivleftclick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivleftclick();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        // Nulling the fields releases the views the activity holds.
        target.after_pay_order = null;
        target.after_pay_home = null;
        target.after_pay_sum = null;
        target.after_chare = null;
        target.pay_after_text = null;
        target.home_lv = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        this.target = null;
    }
}
