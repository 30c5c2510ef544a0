/*
 * Binds the views of a CarWashActivity layout to the activity's fields and wires four clickable
 * views to its handler methods using ButterKnife. The constructor looks each view up by id in the
 * given source view and assigns it to the target's fields. It keeps the four click sources in
 * private fields so that unbind can later detach their listeners. The constructor must run before
 * unbind, and unbind may be called only once, because it clears the target reference it checks.
 */
package com.android.ui.wash;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class CarWashActivity_ViewBinding<T extends CarWashActivity> implements Unbinder {
  protected T target;

  /**
   * The four click-source views are held here only so unbind can remove their listeners; the other
   * bound views need no such reference.
   */
  private View viewCarwashingYuyue;

  private View viewTvedit;

  private View viewCarwashingYuyue2;

  private View viewTv11;

  /**
   * Each findRequiredView call throws if the id is absent from source, so binding fails at
   * construction rather than leaving a field null.
   */
  public CarWashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.carwashing_memo_linear = Utils.findRequiredViewAsType(source, R.id.carwashing_memo_linear, "field 'carwashing_memo_linear'", LinearLayout.class);
    target.carwashing_linear = Utils.findRequiredViewAsType(source, R.id.carwashing_linear, "field 'carwashing_linear'", LinearLayout.class);
    target.carwashing_memo1 = Utils.findRequiredViewAsType(source, R.id.carwashing_memo1, "field 'carwashing_memo1'", TextView.class);
    target.tvweizhi = Utils.findRequiredViewAsType(source, R.id.tvweizhi, "field 'tvweizhi'", TextView.class);
    target.carwashing_back = Utils.findRequiredViewAsType(source, R.id.carwashing_back, "field 'carwashing_back'", Button.class);
    target.carwashing_plate = Utils.findRequiredViewAsType(source, R.id.carwashing_plate, "field 'carwashing_plate'", Button.class);
    // carwashing_yuyue is the one view that is both stored in a field and given a click handler,
    // so it is fetched once, cast to Button, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.carwashing_yuyue, "field 'carwashing_yuyue' and method 'adfa1'");
    target.carwashing_yuyue = Utils.castView(view, R.id.carwashing_yuyue, "field 'carwashing_yuyue'", Button.class);
    viewCarwashingYuyue = view;
    // DebouncingOnClickListener drops rapid repeat taps, so adfa1 runs once for a burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adfa1();
      }
    });
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.carwashing_tishi, "field 'tv_tishi'", TextView.class);
    target.ll_tishi = Utils.findRequiredViewAsType(source, R.id.carwashing_tishi_linear, "field 'll_tishi'", LinearLayout.class);
    target.carwashing_loc = Utils.findRequiredViewAsType(source, R.id.carwashing_loc, "field 'carwashing_loc'", LinearLayout.class);
    target.carwashing_sc_linear = Utils.findRequiredViewAsType(source, R.id.carwashing_sc_linear, "field 'carwashing_sc_linear'", LinearLayout.class);
    target.carwashing_memo = Utils.findRequiredViewAsType(source, R.id.carwashing_memo, "field 'carwashing_memo'", Button.class);
    target.carwashing_down = Utils.findRequiredViewAsType(source, R.id.carwashing_down, "field 'carwashing_down'", Button.class);
    target.carwashing_top_linear = Utils.findRequiredViewAsType(source, R.id.carwashing_top_linear, "field 'carwashing_top_linear'", RelativeLayout.class);
    // tvedit, carwashing_yuyue2 and tv11 get only click handlers; the target gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tvedit, "method 'tveditclick'");
    viewTvedit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tveditclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.carwashing_yuyue2, "method 'adfa'");
    viewCarwashingYuyue2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adfa();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv11, "method 'adf'");
    viewTv11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf();
      }
    });
  }

  /**
   * Reverses the constructor: it nulls every bound field on the target, clears the four listeners,
   * and drops the target reference.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carwashing_memo_linear = null;
    target.carwashing_linear = null;
    target.carwashing_memo1 = null;
    target.tvweizhi = null;
    target.carwashing_back = null;
    target.carwashing_plate = null;
    target.carwashing_yuyue = null;
    target.tv_tishi = null;
    target.ll_tishi = null;
    target.carwashing_loc = null;
    target.carwashing_sc_linear = null;
    target.carwashing_memo = null;
    target.carwashing_down = null;
    target.carwashing_top_linear = null;

    // Clearing the listeners stops the anonymous handlers, which capture target, from calling into
    // an unbound activity.
    viewCarwashingYuyue.setOnClickListener(null);
    viewCarwashingYuyue = null;
    viewTvedit.setOnClickListener(null);
    viewTvedit = null;
    viewCarwashingYuyue2.setOnClickListener(null);
    viewCarwashingYuyue2 = null;
    viewTv11.setOnClickListener(null);
    viewTv11 = null;

    this.target = null;
  }
}
