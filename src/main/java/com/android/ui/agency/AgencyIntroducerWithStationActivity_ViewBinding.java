/*
 * Binds the agency-introduction screen's views to the target activity's fields and wires nine
 * clickable views to handler methods on it that take no arguments. Three views (shangmen, zijia,
 * nocar) are both stored as fields and clickable, so each is looked up once and then cast. The
 * other views are either field-only or click-only. Because the handlers take no arguments, the
 * clicked view is never passed on. unbind clears every field, removes each listener and nulls the
 * target, and it throws if called a second time.
 */
package com.android.ui.agency;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

/**
 * Keeps separate View references for all nine clickable views, because the click-only ones have no
 * target field through which unbind could reach them.
 */
public class AgencyIntroducerWithStationActivity_ViewBinding<T extends AgencyIntroducerWithStationActivity> implements Unbinder {
  protected T target;

  private View viewAgencyIntroduceShangmen;

  private View viewAgencyIntroduceZijia;

  private View viewAgencyIntroduceNocar;

  private View viewTvxuke;

  private View viewAgencyIntroduceUpdata;

  private View viewAgencyIntroduceBack;

  private View viewAgencyIntroduceChange;

  private View viewAgencyIntroduceLeft;

  private View viewAgencyIntroduceBtn;

  public AgencyIntroducerWithStationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-only views use findRequiredViewAsType, which finds and casts in one step and throws if
    // the id is missing or the class differs.
    target.agency_introduce_banner = Utils.findRequiredViewAsType(source, R.id.agency_introduce_banner, "field 'agency_introduce_banner'", ImageView.class);
    target.agency_introduce_care = Utils.findRequiredViewAsType(source, R.id.agency_introduce_care, "field 'agency_introduce_care'", ImageView.class);
    target.agency_introduce_info = Utils.findRequiredViewAsType(source, R.id.agency_introduce_info, "field 'agency_introduce_info'", ImageView.class);
    target.agency_introduce_need = Utils.findRequiredViewAsType(source, R.id.agency_introduce_need, "field 'agency_introduce_need'", ImageView.class);
    target.agency_introduce_right = Utils.findRequiredViewAsType(source, R.id.agency_introduce_right, "field 'agency_introduce_right'", ImageView.class);
    target.agency_introduce_introduce = Utils.findRequiredViewAsType(source, R.id.agency_introduce_introduce, "field 'agency_introduce_introduce'", ImageView.class);
    target.agency_introduce_web = Utils.findRequiredViewAsType(source, R.id.agency_introduce_web, "field 'agency_introduce_web'", WebView.class);
    // A view that is both a field and a click target is found by a single findRequiredView call;
    // its description string covers both uses, so a missing-view error names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.agency_introduce_shangmen, "field 'agency_introduce_shangmen' and method 'adf6'");
    // castView checks the view already found against TextView and throws with the field
    // description if it is another class.
    target.agency_introduce_shangmen = Utils.castView(view, R.id.agency_introduce_shangmen, "field 'agency_introduce_shangmen'", TextView.class);
    viewAgencyIntroduceShangmen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // adf6 takes no parameters, so the clicked view v is discarded; the same holds for every
        // handler in this binder.
        target.adf6();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_introduce_zijia, "field 'agency_introduce_zijia' and method 'adf7'");
    target.agency_introduce_zijia = Utils.castView(view, R.id.agency_introduce_zijia, "field 'agency_introduce_zijia'", TextView.class);
    viewAgencyIntroduceZijia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf7();
      }
    });
    target.agency_introduce_carinfo = Utils.findRequiredViewAsType(source, R.id.agency_introduce_carinfo, "field 'agency_introduce_carinfo'", TextView.class);
    target.agency_introduce_carpalte = Utils.findRequiredViewAsType(source, R.id.agency_introduce_carpalte, "field 'agency_introduce_carpalte'", TextView.class);
    target.agency_introduce_caragency = Utils.findRequiredViewAsType(source, R.id.agency_introduce_caragency, "field 'agency_introduce_caragency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agency_introduce_nocar, "field 'agency_introduce_nocar' and method 'adf2'");
    // The view with this id must be a RelativeLayout or a subclass, or the cast throws during
    // binding.
    target.agency_introduce_nocar = Utils.castView(view, R.id.agency_introduce_nocar, "field 'agency_introduce_nocar'", RelativeLayout.class);
    viewAgencyIntroduceNocar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf2();
      }
    });
    target.agency_introduce_car = Utils.findRequiredViewAsType(source, R.id.agency_introduce_car, "field 'agency_introduce_car'", RelativeLayout.class);
    // From here on the views are click-only and are stored only in this binder's own fields.
    view = Utils.findRequiredView(source, R.id.tvxuke, "method 'clickc9'");
    viewTvxuke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickc9();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_introduce_updata, "method 'adf11'");
    viewAgencyIntroduceUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf11();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_introduce_back, "method 'adf'");
    viewAgencyIntroduceBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_introduce_change, "method 'adf4'");
    viewAgencyIntroduceChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf4();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_introduce_left, "method 'adf9'");
    viewAgencyIntroduceLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf9();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_introduce_btn, "method 'adf3'");
    viewAgencyIntroduceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adf3();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds this.target already null and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fourteen target fields are nulled, including the three that also carry click listeners.
    target.agency_introduce_banner = null;
    target.agency_introduce_care = null;
    target.agency_introduce_info = null;
    target.agency_introduce_need = null;
    target.agency_introduce_right = null;
    target.agency_introduce_introduce = null;
    target.agency_introduce_web = null;
    target.agency_introduce_shangmen = null;
    target.agency_introduce_zijia = null;
    target.agency_introduce_carinfo = null;
    target.agency_introduce_carpalte = null;
    target.agency_introduce_caragency = null;
    target.agency_introduce_nocar = null;
    target.agency_introduce_car = null;

    // Listeners are detached before the references are dropped, because each one holds the final
    // target captured in the constructor.
    viewAgencyIntroduceShangmen.setOnClickListener(null);
    viewAgencyIntroduceShangmen = null;
    viewAgencyIntroduceZijia.setOnClickListener(null);
    viewAgencyIntroduceZijia = null;
    viewAgencyIntroduceNocar.setOnClickListener(null);
    viewAgencyIntroduceNocar = null;
    viewTvxuke.setOnClickListener(null);
    viewTvxuke = null;
    viewAgencyIntroduceUpdata.setOnClickListener(null);
    viewAgencyIntroduceUpdata = null;
    viewAgencyIntroduceBack.setOnClickListener(null);
    viewAgencyIntroduceBack = null;
    viewAgencyIntroduceChange.setOnClickListener(null);
    viewAgencyIntroduceChange = null;
    viewAgencyIntroduceLeft.setOnClickListener(null);
    viewAgencyIntroduceLeft = null;
    viewAgencyIntroduceBtn.setOnClickListener(null);
    viewAgencyIntroduceBtn = null;
    // Cleared last, so the guard only trips after a complete unbind.
    this.target = null;
  }
}
