/*
 * Binds ChongzhiActivity's et1 to the required view R.id.et1 when constructed and clears it on
 * unbind; binding fails if the layout lacks that view.
 */
package com.android.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

/**
 * View binder for ChongzhiActivity: the recharge amount box et1.
 */
public class ChongzhiActivity_ViewBinding<T extends ChongzhiActivity> implements Unbinder {
  protected T target;

  public ChongzhiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et1 = null;

    this.target = null;
  }
}
