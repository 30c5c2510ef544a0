/*
 * ButterKnife binding for LogoActivity. The constructor finds the status text and logo image by id
 * and makes the permission overlay call getp when clicked, and unbind clears these references. A
 * missing view, or one of the wrong type, makes the lookup throw with the named field or method in
 * the message.
 */
package com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class LogoActivity_ViewBinding<T extends LogoActivity> implements Unbinder {


    protected T target;

    private View logoDialogView;
    public LogoActivity_ViewBinding(final T target, View source) {
        this.target = target;


        target.dataTips = Utils.findRequiredViewAsType(source, R.id.dataloading, "field 'dataTips'", TextView.class);
        target.iv01 = Utils.findRequiredViewAsType(source, R.id.logo_bg, "field 'iv01'", ImageView.class);



        logoDialogView = Utils.findRequiredView(source, R.id.logo_dialog, "method 'getp'");
        // The debouncing listener drops taps that follow too closely, so a quick double tap asks
        // for permissions only once.
        logoDialogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getp();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.dataTips = null;
        target.iv01 = null;



        logoDialogView.setOnClickListener(null);
        logoDialogView = null;



        this.target = null;
    }
}
