/*
 * Connects the views of a DialogFx1 layout to its fields and click methods, and later disconnects
 * them. tv1 and ivshare become fields only, iv1 and ll1 become fields with click handlers, and iv2
 * and iv3 get click handlers without fields, so their views are held here for unbind. Every lookup
 * is required and throws if the id is missing, and unbind works once and then throws.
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

public class DialogFx1_ViewBinding<T extends DialogFx1> implements Unbinder {
  protected T target;

  /**
   * The four click views are held so unbind can detach each listener; iv2 and iv3 are reachable
   * only through these fields.
   */
  private View iv1ClickView;

  private View ll1ClickView;

  private View iv2ClickView;

  private View iv3ClickView;

  public DialogFx1_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    View view;
    // The description names both the field and the method so an exception for a missing view says
    // which bindings needed it.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'iv1click'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1ClickView = view;
    // Debounced, so a fast double tap on iv1 calls iv1click, and thus okListener.onClick1, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv1click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'll1'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    ll1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll1();
      }
    });
    target.ivshare = Utils.findRequiredViewAsType(source, R.id.ivshare, "field 'ivshare'", ImageView.class);
    // Found with findRequiredView only, without a cast, because iv2 has no field in DialogFx1.
    view = Utils.findRequiredView(source, R.id.iv2, "method 'iv2click'");
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv2click();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'iv_close'");
    iv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must keep one unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv1 = null;
    target.iv1 = null;
    target.ll1 = null;
    target.ivshare = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the dialog reachable.
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    iv3ClickView.setOnClickListener(null);
    iv3ClickView = null;

    this.target = null;
  }
}
