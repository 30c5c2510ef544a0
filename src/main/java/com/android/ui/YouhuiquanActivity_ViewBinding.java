/*
 * Assigns YouhuiquanActivity's three views by id into its fields, and routes clicks on the back
 * view to the activity's onClick through a debouncing listener. unbind reverses this, clearing the
 * fields and the listener, and may run only once.
 */
package com.android.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class YouhuiquanActivity_ViewBinding<T extends YouhuiquanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View viewMemberCardBack;

  public YouhuiquanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout, naming the quoted field in the
    // message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.nianka_list = Utils.findRequiredViewAsType(source, R.id.nianka_list, "field 'nianka_list'", RecyclerView.class);
    target.membercard_nocard = Utils.findRequiredViewAsType(source, R.id.membercard_nocard, "field 'membercard_nocard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.member_card_back, "method 'onClick'");
    viewMemberCardBack = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.nianka_list = null;
    target.membercard_nocard = null;

    viewMemberCardBack.setOnClickListener(null);
    viewMemberCardBack = null;

    this.target = null;
  }
}
