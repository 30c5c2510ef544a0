/*
 * Connects CardGifActivity's view fields to the views in its layout and wires the R.id.tvsm view
 * to tvsm(). The constructor fills each field with a required, type-checked lookup, so a missing
 * or mistyped view fails at bind time. unbind clears the fields and the click listener again, and
 * throws if it is called a second time.
 */
package com.android.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;
import com.android.widght.MyScrollView;
import com.android.widght.QMUIFloatLayout;

public class CardGifActivity_ViewBinding<T extends CardGifActivity> implements Unbinder {
    protected T target;
    /**
     * Keeps the R.id.tvsm view so that unbind can remove its click listener.
     */
    private View view2131298992;

    public CardGifActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.card_gif_back = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.card_gif_back, "field 'card_gif_back'", LinearLayout.class);
        target.floatlayout1 = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", LinearLayout.class);
        target.tvcount = (TextView) Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", TextView.class);
        target.floatlayout0 = (QMUIFloatLayout) Utils.findRequiredViewAsType(source, R.id.floatlayout0, "field 'floatlayout0'", QMUIFloatLayout.class);
        // The layout id here is R.id.scroll, not an id named after the field.
        target.scrollview = (MyScrollView) Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollview'", MyScrollView.class);
        target.card_gif_mygif = (ImageView) Utils.findRequiredViewAsType(source, R.id.card_gif_mygif, "field 'card_gif_mygif'", ImageView.class);
        view2131298992 = Utils.findRequiredView(source, R.id.tvsm, "method 'tvsm'");
        // DebouncingOnClickListener drops rapid repeat taps before calling tvsm.
        view2131298992.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvsm();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.card_gif_back = null;
        target.floatlayout1 = null;
        target.tvcount = null;
        target.floatlayout0 = null;
        target.scrollview = null;
        target.card_gif_mygif = null;

        view2131298992.setOnClickListener(null);
        view2131298992 = null;

        this.target = null;
    }
}
