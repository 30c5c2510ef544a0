/*
 * Connects XicheDaodianActivity's ButterKnife fields and click methods to views in its layout. The
 * constructor fetches six required views into fields, then attaches debounced listeners to four
 * more: the address view calls aa1, the back view calls leftclick, and the coupon and add views
 * both forward to onClick with the tapped view. Each listened view is held in a field here so
 * unbind can detach it after clearing the activity's fields; calling unbind twice throws.
 */
package com.android.ui.wash;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;
import com.android.widght.QMUIFloatLayout;

public class XicheDaodianActivity_ViewBinding<T extends XicheDaodianActivity> implements Unbinder {
  protected T target;

  private View washorderAddressView;

  private View carwashingCouponView;

  private View addWashorderAddView;

  private View washorderBackView;

  public XicheDaodianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.washorder_phone = Utils.findRequiredViewAsType(source, R.id.washorder_phone, "field 'washorder_phone'", EditText.class);
    target.add_washorder_price = Utils.findRequiredViewAsType(source, R.id.add_washorder_price, "field 'add_washorder_price'", TextView.class);
    target.washorder_coupon_name = Utils.findRequiredViewAsType(source, R.id.washorder_coupon_name, "field 'washorder_coupon_name'", TextView.class);
    // Layout id floatlayout1 maps to the field floatLayout1 and is cast to QMUIFloatLayout, so a
    // view of another type fails at bind time.
    target.floatLayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatLayout1'", QMUIFloatLayout.class);
    target.tvjiageheji = Utils.findRequiredViewAsType(source, R.id.tvjiageheji, "field 'tvjiageheji'", TextView.class);
    target.tvjiage = Utils.findRequiredViewAsType(source, R.id.tvjiage, "field 'tvjiage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.washorder_address, "method 'aa1'");
    washorderAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aa1();
      }
    });
    // The coupon and add views share onClick and pass the tapped view, so the activity must tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.carwashing_coupon, "method 'onClick'");
    carwashingCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_washorder_add, "method 'onClick'");
    addWashorderAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view goes to leftclick instead of onClick.
    view = Utils.findRequiredView(source, R.id.washorder_back, "method 'leftclick'");
    washorderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftclick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.washorder_phone = null;
    target.add_washorder_price = null;
    target.washorder_coupon_name = null;
    target.floatLayout1 = null;
    target.tvjiageheji = null;
    target.tvjiage = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the activity.
    washorderAddressView.setOnClickListener(null);
    washorderAddressView = null;
    carwashingCouponView.setOnClickListener(null);
    carwashingCouponView = null;
    addWashorderAddView.setOnClickListener(null);
    addWashorderAddView = null;
    washorderBackView.setOnClickListener(null);
    washorderBackView = null;

    this.target = null;
  }
}
