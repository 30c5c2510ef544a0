/*
 * Connects CarWashAddOrder's fields and click handlers to views in a source view. The constructor
 * looks up the plate image and attaches debounced click listeners that call boda and leftclick.
 * The listener views are kept in fields so that unbind can detach them and clear the target.
 */
package com.android.ui.wash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class CarWashAddOrder_ViewBinding<T extends CarWashAddOrder> implements Unbinder {
  protected T target;

  private View view2131299151;

  private View view2131299143;

  public CarWashAddOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.washorder_plate_img = Utils.findRequiredViewAsType(source, R.id.washorder_plate_img, "field 'washorder_plate_img'", ImageView.class);
    // findRequiredView throws if the id is missing from source, and the string names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.washorder_kefu, "method 'boda'");
    view2131299151 = view;
    // The debouncing listener drops repeated clicks that arrive close together, so boda runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boda();
      }
    });
    view = Utils.findRequiredView(source, R.id.washorder_back, "method 'leftclick'");
    view2131299143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftclick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.washorder_plate_img = null;

    view2131299151.setOnClickListener(null);
    view2131299151 = null;
    view2131299143.setOnClickListener(null);
    view2131299143 = null;

    this.target = null;
  }
}
