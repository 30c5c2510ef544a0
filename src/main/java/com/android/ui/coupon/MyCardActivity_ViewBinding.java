/*
 * Binds a MyCardActivity's indicator, card list and no-card layout from the source view into its
 * fields, and sends clicks on the back view to the activity's onClick. The constructor does all of
 * this; unbind later clears the fields, detaches the listener and drops the target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.android.ui.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCardActivity_ViewBinding<T extends MyCardActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131297895;

  public MyCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source view or has the wrong view
    // type, so a layout change fails at bind time.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.nianka_list, "field 'recyclerview'", RecyclerView.class);
    target.membercard_nocard = Utils.findRequiredViewAsType(source, R.id.membercard_nocard, "field 'membercard_nocard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.member_card_back, "method 'onClick'");
    view2131297895 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so onClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.recyclerview = null;
    target.membercard_nocard = null;

    view2131297895.setOnClickListener(null);
    view2131297895 = null;

    this.target = null;
  }
}
