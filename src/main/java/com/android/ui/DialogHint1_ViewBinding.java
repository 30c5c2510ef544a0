/*
 * Attaches debounced click handlers for the four buttons of a DialogHint1 layout and later removes
 * them. No views are stored on the dialog, so each clicked view is kept here only for unbind. Each
 * lookup is required and throws if an id is missing, and unbind may run once per binding.
 */
package com.android.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class DialogHint1_ViewBinding<T extends DialogHint1> implements Unbinder {
  protected T target;

  private View logoYesView;

  private View logoNoView;

  private View loginServiceView;

  private View loginPrivacyView;

  public DialogHint1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used without a cast because only the click method is bound; the quoted
    // text names that method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.logo_yes, "method 'iv2click'");
    logoYesView = view;
    // Debounced, so a double tap on agree writes the two preferences and calls onClick2 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv2click();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_no, "method 'iv1click'");
    logoNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv1click();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_service, "method 'fuwu'");
    loginServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuwu();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_privacy, "method 'ys'");
    loginPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ys();
      }
    });
  }

  @Override
  public void unbind() {
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners drops their captured reference to the dialog, and nulling the fields
    // releases the views.
    logoYesView.setOnClickListener(null);
    logoYesView = null;
    logoNoView.setOnClickListener(null);
    logoNoView = null;
    loginServiceView.setOnClickListener(null);
    loginServiceView = null;
    loginPrivacyView.setOnClickListener(null);
    loginPrivacyView = null;

    target = null;
  }
}
