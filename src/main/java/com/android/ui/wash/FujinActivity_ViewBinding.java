/*
 * Wires FujinActivity's views for ButterKnife: it assigns tv1, tv2 and tv_title and routes clicks
 * on ll10, ll11 and iv_left to gettype, gettype2 and adfadf. unbind reverses every step and can
 * run only once.
 */
package com.android.ui.wash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

/**
 * 附近门店
 */
public class FujinActivity_ViewBinding<T extends FujinActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listeners it attached.
   */
  private View ll10View;

  private View ll11View;

  private View ivLeftView;

  public FujinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, naming the field in the message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll10, "method 'gettype'");
    ll10View = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gettype();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll11, "method 'gettype2'");
    ll11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gettype2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'adfadf'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adfadf();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv1 = null;
    target.tv2 = null;
    target.tv_title = null;

    ll10View.setOnClickListener(null);
    ll10View = null;
    ll11View.setOnClickListener(null);
    ll11View = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
