/*
 * Connects MemberBalanceDetail's views by id: it assigns tv0 and routes clicks on tv1 and tv2 to
 * the target's methods of the same names through debouncing listeners. unbind clears the field and
 * both listeners and drops the target, so a second unbind throws IllegalStateException.
 */
package com.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class MemberBalanceDetail_ViewBinding<T extends MemberBalanceDetail> implements Unbinder {
  protected T target;

  private View tv1View;

  private View tv2View;

  public MemberBalanceDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is not
    // found in source.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv1, "method 'tv1'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'tv2'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv2();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv0 = null;

    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;

    this.target = null;
  }
}
