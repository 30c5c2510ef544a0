/*
 * A generated ButterKnife binder that looks up floatlayout1, tvempty and sc in the inflated layout
 * and assigns them to the activity. It throws if any view is missing or of the wrong type. unbind
 * nulls the fields and throws if called a second time.
 */
package com.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class FeedbackListActivity_ViewBinding<T extends FeedbackListActivity> implements Unbinder {
  protected T target;

  public FeedbackListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatlayout1 = null;
    target.tvempty = null;
    target.sc = null;

    this.target = null;
  }
}
