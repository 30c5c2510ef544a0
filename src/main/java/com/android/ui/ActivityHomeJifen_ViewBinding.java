/*
 * Binds ActivityHomeJifen's views and click handlers for ButterKnife: the constructor looks up
 * each required view in the source layout, failing if one is absent, and wires tvright to adf and
 * both tvshare and tvshare0 to ChooseDialog. DebouncingOnClickListener ignores further clicks
 * until the current one has been handled. unbind reverses this by nulling the target's fields and
 * detaching listeners.
 */
package com.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;
import com.android.widght.QMUIFloatLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityHomeJifen_ViewBinding<T extends ActivityHomeJifen> implements Unbinder {
  protected T target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View tvrightView;

  private View tvshareView;

  private View tvshare0View;

  public ActivityHomeJifen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field in its description if the id is missing
    // or the view has the wrong type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvright, "method 'adf'");
    tvrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvshare, "method 'ChooseDialog'");
    tvshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChooseDialog();
      }
    });
    // A second view routed to ChooseDialog, so both share buttons behave the same.
    view = Utils.findRequiredView(source, R.id.tvshare0, "method 'ChooseDialog'");
    tvshare0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChooseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A target set to null marks bindings as already cleared, so a second unbind call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.floatlayout1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // Listeners are removed before the views are dropped, so the views no longer hold a reference
    // back to the activity.
    tvrightView.setOnClickListener(null);
    tvrightView = null;
    tvshareView.setOnClickListener(null);
    tvshareView = null;
    tvshare0View.setOnClickListener(null);
    tvshare0View = null;

    this.target = null;
  }
}
