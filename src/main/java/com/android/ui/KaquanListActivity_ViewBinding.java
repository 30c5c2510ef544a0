/*
 * Wires a KaquanListActivity to its layout. The constructor finds three required views in the
 * source hierarchy, stores them in the target's fields and gives iv_left a debounced click
 * listener that calls ivleftclick(). unbind() reverses this by clearing the fields and the
 * listener.
 */
package com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class KaquanListActivity_ViewBinding<T extends KaquanListActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;

  public KaquanListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'ivleftclick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    // The view is also kept in this binding so that unbind() can detach the listener without going
    // through the target.
    ivLeftView = view;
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
    // A second unbind() finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatlayout1 = null;
    target.tv_title = null;
    target.iv_left = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
