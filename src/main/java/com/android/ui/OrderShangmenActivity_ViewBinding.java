/*
 * Connects OrderShangmenActivity's fields and two click actions to an inflated layout. The
 * constructor looks up each required view by id and stores it in the target's fields. It then
 * attaches debounced listeners that call the target's fuzhi and call methods, and keeps those two
 * views so unbind can detach them. unbind nulls every field and listener and drops the target;
 * calling it a second time throws IllegalStateException.
 */
package com.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class OrderShangmenActivity_ViewBinding<T extends OrderShangmenActivity> implements Unbinder {
  /**
   * Held until unbind; null marks bindings that have already been cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131298899;

  private View view2131297628;

  public OrderShangmenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted string
    // names the field in that error.
    target.tv_1001 = Utils.findRequiredViewAsType(source, R.id.tv_1001, "field 'tv_1001'", TextView.class);
    target.tv_1002 = Utils.findRequiredViewAsType(source, R.id.tv_1002, "field 'tv_1002'", TextView.class);
    target.tv_1003 = Utils.findRequiredViewAsType(source, R.id.tv_1003, "field 'tv_1003'", TextView.class);
    target.tvname1 = Utils.findRequiredViewAsType(source, R.id.tvname1, "field 'tvname1'", TextView.class);
    target.tvfen1 = Utils.findRequiredViewAsType(source, R.id.tvfen1, "field 'tvfen1'", TextView.class);
    target.tv_1_1 = Utils.findRequiredViewAsType(source, R.id.tv_1_1, "field 'tv_1_1'", TextView.class);
    target.tv_1_2 = Utils.findRequiredViewAsType(source, R.id.tv_1_2, "field 'tv_1_2'", TextView.class);
    target.tv_1_3 = Utils.findRequiredViewAsType(source, R.id.tv_1_3, "field 'tv_1_3'", TextView.class);
    target.tv_1_4 = Utils.findRequiredViewAsType(source, R.id.tv_1_4, "field 'tv_1_4'", TextView.class);
    target.tv_1_5 = Utils.findRequiredViewAsType(source, R.id.tv_1_5, "field 'tv_1_5'", TextView.class);
    target.tv_1_6 = Utils.findRequiredViewAsType(source, R.id.tv_1_6, "field 'tv_1_6'", TextView.class);
    target.tv_1_10 = Utils.findRequiredViewAsType(source, R.id.tv_1_10, "field 'tv_1_10'", TextView.class);
    target.tv_1_11 = Utils.findRequiredViewAsType(source, R.id.tv_1_11, "field 'tv_1_11'", TextView.class);
    target.llwancheng = Utils.findRequiredViewAsType(source, R.id.llwancheng, "field 'llwancheng'", LinearLayout.class);
    target.llquxiao = Utils.findRequiredViewAsType(source, R.id.llquxiao, "field 'llquxiao'", LinearLayout.class);
    target.tv_1_quxiao = Utils.findRequiredViewAsType(source, R.id.tv_1_quxiao, "field 'tv_1_quxiao'", TextView.class);
    target.ll1000 = Utils.findRequiredViewAsType(source, R.id.ll1000, "field 'll1000'", LinearLayout.class);
    target.ll1001 = Utils.findRequiredViewAsType(source, R.id.ll1001, "field 'll1001'", LinearLayout.class);
    target.llleft1 = Utils.findRequiredViewAsType(source, R.id.llleft1, "field 'llleft1'", LinearLayout.class);
    target.llleft2 = Utils.findRequiredViewAsType(source, R.id.llleft2, "field 'llleft2'", LinearLayout.class);
    target.llp1 = Utils.findRequiredViewAsType(source, R.id.llp1, "field 'llp1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_1_fz, "method 'fuzhi'");
    view2131298899 = view;
    // DebouncingOnClickListener drops clicks that arrive before its shared debounce flag is reset,
    // so rapid taps call the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivphone11, "method 'call'");
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_1001 = null;
    target.tv_1002 = null;
    target.tv_1003 = null;
    target.tvname1 = null;
    target.tvfen1 = null;
    target.tv_1_1 = null;
    target.tv_1_2 = null;
    target.tv_1_3 = null;
    target.tv_1_4 = null;
    target.tv_1_5 = null;
    target.tv_1_6 = null;
    target.tv_1_10 = null;
    target.tv_1_11 = null;
    target.llwancheng = null;
    target.llquxiao = null;
    target.tv_1_quxiao = null;
    target.ll1000 = null;
    target.ll1001 = null;
    target.llleft1 = null;
    target.llleft2 = null;
    target.llp1 = null;

    // Removing the listeners stops these views from holding a reference to the target after
    // unbinding.
    view2131298899.setOnClickListener(null);
    view2131298899 = null;
    view2131297628.setOnClickListener(null);
    view2131297628 = null;

    this.target = null;
  }
}
