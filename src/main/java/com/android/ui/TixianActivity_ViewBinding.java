/*
 * Connects TixianActivity to its layout: fills et1 and et2 from the source view and routes
 * debounced clicks on sum_btn to tixian(). unbind() reverses this and throws if called a second
 * time.
 */
package com.android.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class TixianActivity_ViewBinding<T extends TixianActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener from the same view.
   */
  private View sumBtn;

  public TixianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sum_btn, "method 'tixian'");
    sumBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a completed unbind, so a second call fails here rather than touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et1 = null;
    target.et2 = null;

    sumBtn.setOnClickListener(null);
    sumBtn = null;

    this.target = null;
  }
}
