/*
 * Connects RepairAgentDetailActivity's seventeen view fields to a root view, and routes clicks on
 * four of them to onViewClicked. The constructor looks each view up by id and type and fails if
 * one is missing. It keeps the four clickable views in its own fields so that unbind can detach
 * their listeners. unbind clears the target's fields, then the listeners, then its own target
 * reference, and allows only one call.
 */
package com.android.ui.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;
import com.android.widght.CircleImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Generic over T so the same binding accepts any RepairAgentDetailActivity instance, including a
 * subclass.
 */
public class RepairAgentDetailActivity_ViewBinding<T extends RepairAgentDetailActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a later unbind call detects that and throws.
   */
  protected T target;

  /**
   * Holds a clickable view only so unbind can remove its listener and drop the reference.
   */
  private View view2131298822;

  private View view2131297668;

  private View view2131298362;

  private View view2131296491;

  @UiThread
  public RepairAgentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The local view is reused for each clickable view: found untyped, cast into the target field,
    // stored, then given its listener.
    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bt_left, "field 'titleBtLeft' and method 'onViewClicked'");
    target.titleBtLeft = Utils.castView(view, R.id.title_bt_left, "field 'titleBtLeft'", Button.class);
    view2131298822 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, then calls
    // doClick. Each of the four forwards the clicked view so that onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTwoButtonid is bound but gets no click handler.
    target.titleTwoButtonid = Utils.findRequiredViewAsType(source, R.id.title_two_buttonid, "field 'titleTwoButtonid'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.knowTv, "field 'knowTv' and method 'onViewClicked'");
    target.knowTv = Utils.castView(view, R.id.knowTv, "field 'knowTv'", TextView.class);
    view2131297668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", CircleImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onViewClicked'");
    target.phoneLayout = Utils.castView(view, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    view2131298362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.jobTv, "field 'jobTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.describeTv, "field 'describeTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", SimpleRatingBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.agentNameTv = Utils.findRequiredViewAsType(source, R.id.agentNameTv, "field 'agentNameTv'", TextView.class);
    target.agentAddressTv = Utils.findRequiredViewAsType(source, R.id.agentAddressTv, "field 'agentAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agentPhoneTv, "field 'agentPhoneTv' and method 'onViewClicked'");
    target.agentPhoneTv = Utils.castView(view, R.id.agentPhoneTv, "field 'agentPhoneTv'", TextView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agentTimeTv = Utils.findRequiredViewAsType(source, R.id.agentTimeTv, "field 'agentTimeTv'", TextView.class);
    target.agentDetailTv = Utils.findRequiredViewAsType(source, R.id.agentDetailTv, "field 'agentDetailTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  /**
   * A second call, or a call after target was cleared, throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Leaves the activity holding no view references from this binding.
    target.textView = null;
    target.titleBtLeft = null;
    target.titleTwoButtonid = null;
    target.knowTv = null;
    target.profileImageView = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.jobTv = null;
    target.describeTv = null;
    target.ratingBar = null;
    target.recyclerView = null;
    target.agentNameTv = null;
    target.agentAddressTv = null;
    target.agentPhoneTv = null;
    target.agentTimeTv = null;
    target.agentDetailTv = null;
    target.nameTv = null;

    // Each listener is removed before its stored view is dropped, so those views no longer call
    // back into target.
    view2131298822.setOnClickListener(null);
    view2131298822 = null;
    view2131297668.setOnClickListener(null);
    view2131297668 = null;
    view2131298362.setOnClickListener(null);
    view2131298362 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;

    this.target = null;
  }
}
