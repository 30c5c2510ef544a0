/*
 * Binds LoginActivity's view3, icb1 and et3 fields from the source hierarchy and sends debounced
 * clicks on login_back to dd(). unbind() nulls those fields and detaches the click listener, and
 * it throws IllegalStateException if the bindings were already cleared.
 */
package com.android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginBackView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.icb1 = Utils.findRequiredViewAsType(source, R.id.icb1, "field 'icb1'", CheckBox.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    // login_back has no field on the target; it is kept in loginBackView only so that unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'dd'");
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view3 = null;
    target.icb1 = null;
    target.et3 = null;

    loginBackView.setOnClickListener(null);
    loginBackView = null;

    this.target = null;
  }
}
