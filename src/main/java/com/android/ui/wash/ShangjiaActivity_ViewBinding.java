/*
 * Wires ShangjiaActivity's ButterKnife fields and two click handlers to views in the inflated
 * layout. The constructor looks up each required view, casts it into the matching target field,
 * and attaches debounced listeners that call aadf for tvpj and ivdaohang for the navigation icon.
 * unbind reverses this: it nulls the fields, detaches both listeners and drops the target, so a
 * second call throws.
 */
package com.android.ui.wash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

public class ShangjiaActivity_ViewBinding<T extends ShangjiaActivity> implements Unbinder {
  protected T target;

  private View tvpjClickView;

  /**
   * The navigation icon has no field on the activity, so this reference is how unbind reaches it
   * to detach its listener.
   */
  private View ivdaohangView;

  public ShangjiaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvpl = Utils.findRequiredViewAsType(source, R.id.tvpl, "field 'tvpl'", TextView.class);
    View view;
    // tvpj is both a field and a click source; the description names both uses so a missing view
    // reports each.
    view = Utils.findRequiredView(source, R.id.tvpj, "field 'tvpj' and method 'aadf'");
    target.tvpj = Utils.castView(view, R.id.tvpj, "field 'tvpj'", TextView.class);
    tvpjClickView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aadf();
      }
    });
    target.llpj = Utils.findRequiredViewAsType(source, R.id.llpj, "field 'llpj'", LinearLayout.class);
    target.tv100 = Utils.findRequiredViewAsType(source, R.id.tv100, "field 'tv100'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.iv1ad = Utils.findRequiredViewAsType(source, R.id.iv1ad, "field 'iv1ad'", ImageView.class);
    target.iv2ad = Utils.findRequiredViewAsType(source, R.id.iv2ad, "field 'iv2ad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivdaohang, "method 'ivdaohang'");
    ivdaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivdaohang();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvpl = null;
    target.tvpj = null;
    target.llpj = null;
    target.tv100 = null;
    target.tv11 = null;
    target.floatlayout1 = null;
    target.tvempty = null;
    target.iv1ad = null;
    target.iv2ad = null;

    tvpjClickView.setOnClickListener(null);
    tvpjClickView = null;
    ivdaohangView.setOnClickListener(null);
    ivdaohangView = null;

    this.target = null;
  }
}
