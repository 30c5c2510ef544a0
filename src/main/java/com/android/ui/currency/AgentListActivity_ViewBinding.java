/*
 * Binds an AgentListActivity's title text view and makes clicks on the left icon call the
 * activity's adfadf, which finishes it. unbind clears the title field, removes that listener and
 * drops the target; calling it again throws IllegalStateException.
 */
package com.android.ui.currency;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class AgentListActivity_ViewBinding<T extends AgentListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the left icon so unbind can remove its listener.
   */
  private View view2131297620;

  public AgentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Throws at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'adfadf'");
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adfadf();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;

    view2131297620.setOnClickListener(null);
    view2131297620 = null;

    this.target = null;
  }
}
