/*
 * Binds FuwuActivity's three float layouts and its ivleft click handler to the inflated view tree,
 * and undoes both in unbind.
 */
package com.android.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;
import com.android.widght.QMUIFloatLayout;

public class FuwuActivity_ViewBinding<T extends FuwuActivity> implements Unbinder {
  protected T target;

  private View ivleftView;

  /**
   * Each required lookup throws if the id is missing from source, or for the layouts if the view
   * has another type. The target is usable only when all of them succeed.
   */
  public FuwuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    target.floatlayout0 = Utils.findRequiredViewAsType(source, R.id.floatlayout0, "field 'floatlayout0'", QMUIFloatLayout.class);
    target.floatlayout2 = Utils.findRequiredViewAsType(source, R.id.floatlayout2, "field 'floatlayout2'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.ivleft, "method 'ivleftclick'");
    ivleftView = view;
    // The debouncing listener drops rapid repeat clicks, so quick double taps reach ivleftclick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivleftclick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.floatlayout1 = null;
    target.floatlayout0 = null;
    target.floatlayout2 = null;

    ivleftView.setOnClickListener(null);
    ivleftView = null;

    this.target = null;
  }
}
