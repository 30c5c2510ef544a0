/*
 * Looks up the views of an order screen inside a given root view, stores them in the fields of an
 * OrderDaodianActivity, and attaches click handlers that forward to that activity's methods. The
 * constructor does all lookups and listener wiring in one pass, and unbind reverses it by clearing
 * the activity's fields and detaching each listener. The binding keeps the activity in target and
 * keeps each clickable view in its own field, so that unbind can reach them later. Call unbind at
 * most once, after the constructor has finished; a second call fails.
 */
package com.android.ui.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

/**
 * T lets the same binding serve OrderDaodianActivity or a subclass of it. target stays non-null
 * until unbind runs, and unbind checks it to detect a repeated call.
 */
public class OrderDaodianActivity_ViewBinding<T extends OrderDaodianActivity> implements Unbinder {
  protected T target;

  /**
   * Each View field below holds a view that received a click listener. Only the constructor sets
   * these fields, and they exist so that unbind can remove those listeners.
   */
  private View tv2_11View;

  private View tv2_15View;

  private View tv4_11View;

  private View tv1_11View;

  private View tv1FzView;

  private View tv2FzView;

  private View tv3FzView;

  private View tv4FzView;

  /**
   * Every lookup here is required. Utils throws if source has no view with the id or if the view
   * is not of the requested class, and the quoted description names the field or method in that
   * error. A layout missing any of these ids therefore fails when the binding is created, not when
   * the field is first used.
   */
  public OrderDaodianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is scratch storage that is reused for each view needing a listener, whether or not the
    // view also gets a field.
    View view;
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.ivbg2 = Utils.findRequiredViewAsType(source, R.id.ivbg2, "field 'ivbg2'", ImageView.class);
    target.iv_2_2 = Utils.findRequiredViewAsType(source, R.id.iv_2_2, "field 'iv_2_2'", ImageView.class);
    target.iv_4_2 = Utils.findRequiredViewAsType(source, R.id.iv_4_2, "field 'iv_4_2'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.tv_1_10 = Utils.findRequiredViewAsType(source, R.id.tv_1_10, "field 'tv_1_10'", TextView.class);
    target.tv_1_1 = Utils.findRequiredViewAsType(source, R.id.tv_1_1, "field 'tv_1_1'", TextView.class);
    target.tv_1_2 = Utils.findRequiredViewAsType(source, R.id.tv_1_2, "field 'tv_1_2'", TextView.class);
    target.tv_1_3 = Utils.findRequiredViewAsType(source, R.id.tv_1_3, "field 'tv_1_3'", TextView.class);
    target.tv_1_4 = Utils.findRequiredViewAsType(source, R.id.tv_1_4, "field 'tv_1_4'", TextView.class);
    target.tv_1_5 = Utils.findRequiredViewAsType(source, R.id.tv_1_5, "field 'tv_1_5'", TextView.class);
    target.tv_2_1 = Utils.findRequiredViewAsType(source, R.id.tv_2_1, "field 'tv_2_1'", TextView.class);
    target.tv_2_2 = Utils.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv_2_2'", TextView.class);
    target.tv_2_3 = Utils.findRequiredViewAsType(source, R.id.tv_2_3, "field 'tv_2_3'", TextView.class);
    target.tv_2_4 = Utils.findRequiredViewAsType(source, R.id.tv_2_4, "field 'tv_2_4'", TextView.class);
    target.tv_2_5 = Utils.findRequiredViewAsType(source, R.id.tv_2_5, "field 'tv_2_5'", TextView.class);
    target.tv_3_1 = Utils.findRequiredViewAsType(source, R.id.tv_3_1, "field 'tv_3_1'", TextView.class);
    target.tv_3_2 = Utils.findRequiredViewAsType(source, R.id.tv_3_2, "field 'tv_3_2'", TextView.class);
    target.tv_3_3 = Utils.findRequiredViewAsType(source, R.id.tv_3_3, "field 'tv_3_3'", TextView.class);
    target.tv_3_4 = Utils.findRequiredViewAsType(source, R.id.tv_3_4, "field 'tv_3_4'", TextView.class);
    target.tv_3_5 = Utils.findRequiredViewAsType(source, R.id.tv_3_5, "field 'tv_3_5'", TextView.class);
    target.tv_2_10 = Utils.findRequiredViewAsType(source, R.id.tv_2_10, "field 'tv_2_10'", TextView.class);
    // A view that gets both a field and a handler is looked up once without a type, cast for the
    // field, kept for unbind and then given its listener. The description names both uses, so a
    // missing id reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.tv_2_11, "field 'tv_2_11' and method 'fujinlist'");
    target.tv_2_11 = Utils.castView(view, R.id.tv_2_11, "field 'tv_2_11'", TextView.class);
    tv2_11View = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a fast
    // double tap calls fujinlist once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fujinlist();
      }
    });
    target.tv_2_12 = Utils.findRequiredViewAsType(source, R.id.tv_2_12, "field 'tv_2_12'", TextView.class);
    target.tv_2_13 = Utils.findRequiredViewAsType(source, R.id.tv_2_13, "field 'tv_2_13'", TextView.class);
    target.tv_2_14 = Utils.findRequiredViewAsType(source, R.id.tv_2_14, "field 'tv_2_14'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_2_15, "field 'tv_2_15' and method 'afaadfa'");
    target.tv_2_15 = Utils.castView(view, R.id.tv_2_15, "field 'tv_2_15'", TextView.class);
    tv2_15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.afaadfa();
      }
    });
    target.iv_2_1 = Utils.findRequiredViewAsType(source, R.id.iv_2_1, "field 'iv_2_1'", ImageView.class);
    target.tv_3_10 = Utils.findRequiredViewAsType(source, R.id.tv_3_10, "field 'tv_3_10'", TextView.class);
    target.tv_3_11 = Utils.findRequiredViewAsType(source, R.id.tv_3_11, "field 'tv_3_11'", TextView.class);
    target.tv_3_12 = Utils.findRequiredViewAsType(source, R.id.tv_3_12, "field 'tv_3_12'", TextView.class);
    target.tv_3_14 = Utils.findRequiredViewAsType(source, R.id.tv_3_14, "field 'tv_3_14'", TextView.class);
    target.tv_3_15 = Utils.findRequiredViewAsType(source, R.id.tv_3_15, "field 'tv_3_15'", TextView.class);
    target.iv_3_1 = Utils.findRequiredViewAsType(source, R.id.iv_3_1, "field 'iv_3_1'", ImageView.class);
    target.tv_4_1 = Utils.findRequiredViewAsType(source, R.id.tv_4_1, "field 'tv_4_1'", TextView.class);
    target.tv_4_2 = Utils.findRequiredViewAsType(source, R.id.tv_4_2, "field 'tv_4_2'", TextView.class);
    target.tv_4_3 = Utils.findRequiredViewAsType(source, R.id.tv_4_3, "field 'tv_4_3'", TextView.class);
    target.tv_4_4 = Utils.findRequiredViewAsType(source, R.id.tv_4_4, "field 'tv_4_4'", TextView.class);
    target.tv_4_5 = Utils.findRequiredViewAsType(source, R.id.tv_4_5, "field 'tv_4_5'", TextView.class);
    target.tv_4_6 = Utils.findRequiredViewAsType(source, R.id.tv_4_6, "field 'tv_4_6'", TextView.class);
    target.tv_4_10 = Utils.findRequiredViewAsType(source, R.id.tv_4_10, "field 'tv_4_10'", TextView.class);
    // tv_4_11 gets the same fujinlist handler as tv_2_11, so a click on either view triggers the
    // same action.
    view = Utils.findRequiredView(source, R.id.tv_4_11, "field 'tv_4_11' and method 'fujinlist'");
    target.tv_4_11 = Utils.castView(view, R.id.tv_4_11, "field 'tv_4_11'", TextView.class);
    tv4_11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fujinlist();
      }
    });
    // tv_1_11 and the four fz views are bound only for their clicks. The activity receives no
    // field for them, which is why the lookup uses findRequiredView with no cast.
    view = Utils.findRequiredView(source, R.id.tv_1_11, "method 'zhifu1'");
    tv1_11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zhifu1();
      }
    });
    // All four fz views call the same no-argument fuzhi method. fuzhi is therefore not told which
    // of the four views was clicked.
    view = Utils.findRequiredView(source, R.id.tv_1_fz, "method 'fuzhi'");
    tv1FzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fuzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2_fz, "method 'fuzhi'");
    tv2FzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fuzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3_fz, "method 'fuzhi'");
    tv3FzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fuzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4_fz, "method 'fuzhi'");
    tv4FzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fuzhi();
      }
    });
  }

  /**
   * The null check turns a second unbind into an IllegalStateException with a clear message,
   * before any saved view is touched.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these fields to null removes the activity's references to the bound views. Any
    // activity code that reads them after unbind gets null.
    target.ll1 = null;
    target.ivbg = null;
    target.ivbg2 = null;
    target.iv_2_2 = null;
    target.iv_4_2 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.tv_1_10 = null;
    target.tv_1_1 = null;
    target.tv_1_2 = null;
    target.tv_1_3 = null;
    target.tv_1_4 = null;
    target.tv_1_5 = null;
    target.tv_2_1 = null;
    target.tv_2_2 = null;
    target.tv_2_3 = null;
    target.tv_2_4 = null;
    target.tv_2_5 = null;
    target.tv_3_1 = null;
    target.tv_3_2 = null;
    target.tv_3_3 = null;
    target.tv_3_4 = null;
    target.tv_3_5 = null;
    target.tv_2_10 = null;
    target.tv_2_11 = null;
    target.tv_2_12 = null;
    target.tv_2_13 = null;
    target.tv_2_14 = null;
    target.tv_2_15 = null;
    target.iv_2_1 = null;
    target.tv_3_10 = null;
    target.tv_3_11 = null;
    target.tv_3_12 = null;
    target.tv_3_14 = null;
    target.tv_3_15 = null;
    target.iv_3_1 = null;
    target.tv_4_1 = null;
    target.tv_4_2 = null;
    target.tv_4_3 = null;
    target.tv_4_4 = null;
    target.tv_4_5 = null;
    target.tv_4_6 = null;
    target.tv_4_10 = null;
    target.tv_4_11 = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener captures
    // target, so a view still holding its listener would keep the activity reachable and could
    // still call into it.
    tv2_11View.setOnClickListener(null);
    tv2_11View = null;
    tv2_15View.setOnClickListener(null);
    tv2_15View = null;
    tv4_11View.setOnClickListener(null);
    tv4_11View = null;
    tv1_11View.setOnClickListener(null);
    tv1_11View = null;
    tv1FzView.setOnClickListener(null);
    tv1FzView = null;
    tv2FzView.setOnClickListener(null);
    tv2FzView = null;
    tv3FzView.setOnClickListener(null);
    tv3FzView = null;
    tv4FzView.setOnClickListener(null);
    tv4FzView = null;

    // target is cleared last, which marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
