/*
 * Binds the views of a CoolMallAvtivity layout to the activity's fields and sends clicks on six of
 * those views to the activity's methods. The constructor looks up each view by id in the source
 * hierarchy, stores it on the target and, where a method is bound, attaches a debounced listener.
 * Each view that gets a listener is also kept in a field of this binder so that unbind can detach
 * it later. Unbind nulls every bound field, removes the listeners and drops the target, so a
 * second call throws.
 */
package com.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;
import com.android.widget.SlidingLayer;

public class CoolMallAvtivity_ViewBinding<T extends CoolMallAvtivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and the check at its start
   * relies on that to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the five below each keep one view that has a click listener, so unbind can
   * clear it; views bound only to a target field are not kept here.
   */
  private View view2131297266;

  private View view2131298853;

  private View view2131298854;

  private View view2131298822;

  private View view2131297950;

  private View view2131296377;

  /**
   * Each lookup fails as soon as its id is missing or has the wrong type, and the quoted
   * description names the field or method in that error.
   */
  public CoolMallAvtivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the gouwuche_img field and the click method aa, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.gouwuche_img, "field 'gouwuche_img' and method 'aa'");
    target.gouwuche_img = Utils.castView(view, R.id.gouwuche_img, "field 'gouwuche_img'", ImageView.class);
    view2131297266 = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap calls aa only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aa();
      }
    });
    target.excessive_layout = Utils.findRequiredViewAsType(source, R.id.excessive_layout, "field 'excessive_layout'", LinearLayout.class);
    target.gouwu_count_tv = Utils.findRequiredViewAsType(source, R.id.gouwu_count_tv, "field 'gouwu_count_tv'", TextView.class);
    target.goods_lv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goods_lv'", ListView.class);
    target.qingchuquanbu = Utils.findRequiredViewAsType(source, R.id.qingchuquanbu, "field 'qingchuquanbu'", TextView.class);
    target.gouwuche_tv = Utils.findRequiredViewAsType(source, R.id.gouwuche_tv, "field 'gouwuche_tv'", TextView.class);
    target.goods_parents_one_layout = Utils.findRequiredViewAsType(source, R.id.goods_parents_one_layout, "field 'goods_parents_one_layout'", RelativeLayout.class);
    target.goods_grandparent_layout = Utils.findRequiredViewAsType(source, R.id.goods_grandparent_layout, "field 'goods_grandparent_layout'", RelativeLayout.class);
    target.xiadan_layout = Utils.findRequiredViewAsType(source, R.id.xiadan_layout, "field 'xiadan_layout'", RelativeLayout.class);
    target.sl_list = Utils.findRequiredViewAsType(source, R.id.sl_list, "field 'sl_list'", SlidingLayer.class);
    // The field name differs from the id it is bound from, so this lookup uses cool_yindao.
    target.rl_yindao = Utils.findRequiredViewAsType(source, R.id.cool_yindao, "field 'rl_yindao'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv1200, "field 'tv1200' and method 'ada'");
    target.tv1200 = Utils.castView(view, R.id.tv1200, "field 'tv1200'", TextView.class);
    view2131298853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ada();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1201, "field 'tv1201' and method 'ada2'");
    target.tv1201 = Utils.castView(view, R.id.tv1201, "field 'tv1201'", TextView.class);
    view2131298854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ada2();
      }
    });
    // The title button, mulu and addgouwuche_img only get a click listener, so there is no target
    // field for them.
    view = Utils.findRequiredView(source, R.id.title_bt_left, "method 'lll'");
    view2131298822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lll();
      }
    });
    view = Utils.findRequiredView(source, R.id.mulu, "method 'muluclick'");
    view2131297950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.muluclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addgouwuche_img, "method 'gouwuche'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gouwuche();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a repeated unbind changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.gouwuche_img = null;
    target.excessive_layout = null;
    target.gouwu_count_tv = null;
    target.goods_lv = null;
    target.qingchuquanbu = null;
    target.gouwuche_tv = null;
    target.goods_parents_one_layout = null;
    target.goods_grandparent_layout = null;
    target.xiadan_layout = null;
    target.sl_list = null;
    target.rl_yindao = null;
    target.tv1200 = null;
    target.tv1201 = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the target, alive after unbind.
    view2131297266.setOnClickListener(null);
    view2131297266 = null;
    view2131298853.setOnClickListener(null);
    view2131298853 = null;
    view2131298854.setOnClickListener(null);
    view2131298854 = null;
    view2131298822.setOnClickListener(null);
    view2131298822 = null;
    view2131297950.setOnClickListener(null);
    view2131297950 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;

    this.target = null;
  }
}
