/*
 * Binds JifenGoodsActivity's image and four text fields, plus tv5, whose taps go to tv5click
 * through a debouncing listener; every view is required. unbind clears them once and throws if
 * called again.
 */
package com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

/**
 * View binder for JifenGoodsActivity: the goods' image and texts, and the exchange button tv5
 * (method tv5click).
 */
public class JifenGoodsActivity_ViewBinding<T extends JifenGoodsActivity> implements Unbinder {
  protected T target;

  private View view5;

  public JifenGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'tv5click'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    // Held only so unbind can clear the listener set on it.
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv5click();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;

    // Removes the listener before dropping the view, so a later tap cannot reach a target whose
    // fields were nulled.
    view5.setOnClickListener(null);
    view5 = null;

    this.target = null;
  }
}
