/*
 * Wires the views of a CouponListActivity layout into that activity's fields and click methods,
 * then releases them again. The constructor looks up each view in the given source view and
 * assigns it, attaching debounced click listeners that call onClicksubmit and onClickleft. unbind
 * reverses this and may be called only once per binding, since it clears target and then throws on
 * a second call.
 */
package com.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class CouponListActivity_ViewBinding<T extends CouponListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the title-bar left button's listener, since that view has no
   * field on the activity.
   */
  private View titleLeftView;

  private View submitLayoutView;

  public CouponListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from source or the view has another type, so a layout change fails here and not
    // later.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title_tv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    View view;
    // One lookup serves both the submit_layout field and its click method, so the same View is
    // cast, remembered and given the listener.
    view = Utils.findRequiredView(source, R.id.submit_layout, "field 'submit_layout' and method 'onClicksubmit'");
    target.submit_layout = Utils.castView(view, R.id.submit_layout, "field 'submit_layout'", LinearLayout.class);
    submitLayoutView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has finished, so quick double taps call onClicksubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksubmit();
      }
    });
    target.nodata_layout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bt_left, "method 'onClickleft'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickleft();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the null check and the clears below act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_tv = null;
    target.listview = null;
    target.submit_layout = null;
    target.nodata_layout = null;
    target.tv1 = null;
    target.tv2 = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous classes that capture the activity.
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
