/*
 * Binds the personal-center screen's views to fields of the target activity and routes clicks from
 * nineteen containers to two handler methods on it. The constructor looks up each view in the
 * source view by resource id, fails fast when one is missing or has the wrong type, fills the
 * target's fields and keeps its own references to the clickable views. Five order containers call
 * llorder11(View) and the other fourteen call onClick(View). unbind clears the target's fields,
 * detaches every click listener and drops the target, so a second call throws.
 */
package com.android.ui.Person;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.hfcarcool.R;

/**
 * T is bound to the activity subtype so the anonymous listeners can call its handler methods
 * directly without a cast.
 */
public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards; unbind uses that null to detect a
   * repeated call.
   */
  protected T target;

  /**
   * The click-only views have no field on the target, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View viewLlorder;

  private View viewLlorder1;

  private View viewLlorder2;

  private View viewLlorder3;

  private View viewLlorder4;

  private View viewPersonalcenterTopLinear;

  private View viewPersonalcenterCardLinear;

  private View viewPersonalcenterInvitationLinear;

  private View viewPersonalcenterFeedbackLinear;

  private View viewPersonalcenterSettingLinear;

  private View viewLl1000;

  private View viewLl1001;

  private View viewLl2000;

  private View viewLl2001;

  private View viewPersonalcenterRedLinear;

  private View viewPersonalcenterBalanceLinear;

  private View viewLlwm;

  private View viewLlmima;

  private View viewLlche;

  public PersonalCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not the requested
    // class; the quoted string names the member in that error message.
    target.personalcenter_phone = Utils.findRequiredViewAsType(source, R.id.personalcenter_phone, "field 'personalcenter_phone'", TextView.class);
    target.personalcenter_viptitle = Utils.findRequiredViewAsType(source, R.id.personalcenter_viptitle, "field 'personalcenter_viptitle'", TextView.class);
    // The field name and the resource id differ here: iv1 is filled from personalcenter_carimg.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.personalcenter_carimg, "field 'iv1'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.bgaBanner, "field 'mContentBanner'", BGABanner.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.tv100082 = Utils.findRequiredViewAsType(source, R.id.tv100082, "field 'tv100082'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // Views that are bound only for a click are looked up without a type cast, since nothing
    // beyond setOnClickListener is used on them.
    view = Utils.findRequiredView(source, R.id.llorder, "method 'llorder11'");
    viewLlorder = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps calling
    // the activity until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The pressed view is passed through, so the single handler shared by all five order
        // containers receives which one was clicked.
        target.llorder11(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llorder1, "method 'llorder11'");
    viewLlorder1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llorder11(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llorder2, "method 'llorder11'");
    viewLlorder2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llorder11(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llorder3, "method 'llorder11'");
    viewLlorder3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llorder11(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llorder4, "method 'llorder11'");
    viewLlorder4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llorder11(v);
      }
    });
    // From here on, fourteen containers share target.onClick(View), which likewise receives the
    // pressed view.
    view = Utils.findRequiredView(source, R.id.personalcenter_top_linear, "method 'onClick'");
    viewPersonalcenterTopLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalcenter_card_linear, "method 'onClick'");
    viewPersonalcenterCardLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalcenter_invitation_linear, "method 'onClick'");
    viewPersonalcenterInvitationLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalcenter_feedback_linear, "method 'onClick'");
    viewPersonalcenterFeedbackLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalcenter_setting_linear, "method 'onClick'");
    viewPersonalcenterSettingLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1000, "method 'onClick'");
    viewLl1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1001, "method 'onClick'");
    viewLl1001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2000, "method 'onClick'");
    viewLl2000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2001, "method 'onClick'");
    viewLl2001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalcenter_red_linear, "method 'onClick'");
    viewPersonalcenterRedLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalcenter_balance_linear, "method 'onClick'");
    viewPersonalcenterBalanceLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llwm, "method 'onClick'");
    viewLlwm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmima, "method 'onClick'");
    viewLlmima = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llche, "method 'onClick'");
    viewLlche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local first so the null check and all the field clearing work on the same
    // reference.
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call stops here with an exception
    // instead of running through the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields means the activity holds no references into this layout
    // after unbind.
    target.personalcenter_phone = null;
    target.personalcenter_viptitle = null;
    target.iv1 = null;
    target.tv2 = null;
    target.mContentBanner = null;
    target.cardview = null;
    target.tv100082 = null;
    target.tv3 = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners hold the
    // target, so a listener left attached would keep the activity reachable from the view.
    viewLlorder.setOnClickListener(null);
    viewLlorder = null;
    viewLlorder1.setOnClickListener(null);
    viewLlorder1 = null;
    viewLlorder2.setOnClickListener(null);
    viewLlorder2 = null;
    viewLlorder3.setOnClickListener(null);
    viewLlorder3 = null;
    viewLlorder4.setOnClickListener(null);
    viewLlorder4 = null;
    viewPersonalcenterTopLinear.setOnClickListener(null);
    viewPersonalcenterTopLinear = null;
    viewPersonalcenterCardLinear.setOnClickListener(null);
    viewPersonalcenterCardLinear = null;
    viewPersonalcenterInvitationLinear.setOnClickListener(null);
    viewPersonalcenterInvitationLinear = null;
    viewPersonalcenterFeedbackLinear.setOnClickListener(null);
    viewPersonalcenterFeedbackLinear = null;
    viewPersonalcenterSettingLinear.setOnClickListener(null);
    viewPersonalcenterSettingLinear = null;
    viewLl1000.setOnClickListener(null);
    viewLl1000 = null;
    viewLl1001.setOnClickListener(null);
    viewLl1001 = null;
    viewLl2000.setOnClickListener(null);
    viewLl2000 = null;
    viewLl2001.setOnClickListener(null);
    viewLl2001 = null;
    viewPersonalcenterRedLinear.setOnClickListener(null);
    viewPersonalcenterRedLinear = null;
    viewPersonalcenterBalanceLinear.setOnClickListener(null);
    viewPersonalcenterBalanceLinear = null;
    viewLlwm.setOnClickListener(null);
    viewLlwm = null;
    viewLlmima.setOnClickListener(null);
    viewLlmima = null;
    viewLlche.setOnClickListener(null);
    viewLlche = null;
    // Cleared last, so the guard above only trips once a full unbind has completed.
    this.target = null;
  }
}
