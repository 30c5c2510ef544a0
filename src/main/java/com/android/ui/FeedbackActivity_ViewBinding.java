/*
 * A generated ButterKnife binder that takes the activity and its root view, assigns iv1ad, and
 * attaches debounced click listeners that route the tvsubmit, iv1 and iv2 views to adfs, adfs1 and
 * adfs2. Each clicked view is kept in a field so unbind can detach its listener later.
 */
package com.android.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131298993;

  private View view2131297570;

  private View view2131297578;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the layout lacks the id or the view has the wrong type,
    // naming the field or method in the message.
    target.iv1ad = Utils.findRequiredViewAsType(source, R.id.iv1ad, "field 'iv1ad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvsubmit, "method 'adfs'");
    view2131298993 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated submits from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adfs();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "method 'adfs1'");
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adfs1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'adfs2'");
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adfs2();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv1ad = null;

    view2131298993.setOnClickListener(null);
    view2131298993 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;

    this.target = null;
  }
}
