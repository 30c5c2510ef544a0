/*
 * Connects a MainActivity, or a subclass, to the views of its inflated layout, and later undoes
 * that link. The constructor looks up each view by resource id under the source view, checks its
 * type and writes it straight into the target's fields. It then attaches debounced click listeners
 * that forward to three target methods. Those three clicked views are also kept in private fields,
 * because unbind needs them to detach the listeners after it has nulled the target's fields. The
 * constructor runs once per instance, and a second call to unbind throws.
 */
package com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.hfcarcool.R;

/**
 * The type parameter lets one binding serve MainActivity subclasses. The target's view fields are
 * assigned directly from here, so they must stay visible to this package.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind sets it to null, which is how unbind detects
   * a repeat call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; icka1View and ll44View below serve
   * the same purpose for their views.
   */
  private View llhave2View;

  private View icka1View;

  private View ll44View;

  /**
   * Each findRequiredViewAsType call throws when the id is absent under source or the view is not
   * of the given class, so a layout lacking any of these ids cannot be bound at all. The quoted
   * description only feeds that error message.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three views that get listeners, since those need the raw View and, for
    // llhave2, a typed field as well.
    View view;
    target.iv9991 = Utils.findRequiredViewAsType(source, R.id.iv9991, "field 'iv9991'", ImageView.class);
    target.iv9992 = Utils.findRequiredViewAsType(source, R.id.iv9992, "field 'iv9992'", ImageView.class);
    target.iv9993 = Utils.findRequiredViewAsType(source, R.id.iv9993, "field 'iv9993'", ImageView.class);
    target.iv9994 = Utils.findRequiredViewAsType(source, R.id.iv9994, "field 'iv9994'", ImageView.class);
    target.iv9995 = Utils.findRequiredViewAsType(source, R.id.iv9995, "field 'iv9995'", ImageView.class);
    target.iv9996 = Utils.findRequiredViewAsType(source, R.id.iv9996, "field 'iv9996'", ImageView.class);
    target.iv9997 = Utils.findRequiredViewAsType(source, R.id.iv9997, "field 'iv9997'", ImageView.class);
    target.iv9998 = Utils.findRequiredViewAsType(source, R.id.iv9998, "field 'iv9998'", ImageView.class);
    target.iv9999 = Utils.findRequiredViewAsType(source, R.id.iv9999, "field 'iv9999'", ImageView.class);
    target.iv99910 = Utils.findRequiredViewAsType(source, R.id.iv99910, "field 'iv99910'", ImageView.class);
    target.tv9991 = Utils.findRequiredViewAsType(source, R.id.tv9991, "field 'tv9991'", TextView.class);
    target.tv9992 = Utils.findRequiredViewAsType(source, R.id.tv9992, "field 'tv9992'", TextView.class);
    target.tv9993 = Utils.findRequiredViewAsType(source, R.id.tv9993, "field 'tv9993'", TextView.class);
    target.tv9994 = Utils.findRequiredViewAsType(source, R.id.tv9994, "field 'tv9994'", TextView.class);
    target.tv9995 = Utils.findRequiredViewAsType(source, R.id.tv9995, "field 'tv9995'", TextView.class);
    target.tv9996 = Utils.findRequiredViewAsType(source, R.id.tv9996, "field 'tv9996'", TextView.class);
    target.tv9997 = Utils.findRequiredViewAsType(source, R.id.tv9997, "field 'tv9997'", TextView.class);
    target.tv9998 = Utils.findRequiredViewAsType(source, R.id.tv9998, "field 'tv9998'", TextView.class);
    target.tv9999 = Utils.findRequiredViewAsType(source, R.id.tv9999, "field 'tv9999'", TextView.class);
    target.tv99910 = Utils.findRequiredViewAsType(source, R.id.tv99910, "field 'tv99910'", TextView.class);
    target.ll9991 = Utils.findRequiredViewAsType(source, R.id.ll9991, "field 'll9991'", LinearLayout.class);
    target.ll9992 = Utils.findRequiredViewAsType(source, R.id.ll9992, "field 'll9992'", LinearLayout.class);
    target.ll9993 = Utils.findRequiredViewAsType(source, R.id.ll9993, "field 'll9993'", LinearLayout.class);
    target.ll9994 = Utils.findRequiredViewAsType(source, R.id.ll9994, "field 'll9994'", LinearLayout.class);
    target.ll9995 = Utils.findRequiredViewAsType(source, R.id.ll9995, "field 'll9995'", LinearLayout.class);
    target.ll9996 = Utils.findRequiredViewAsType(source, R.id.ll9996, "field 'll9996'", LinearLayout.class);
    target.ll9997 = Utils.findRequiredViewAsType(source, R.id.ll9997, "field 'll9997'", LinearLayout.class);
    target.ll9998 = Utils.findRequiredViewAsType(source, R.id.ll9998, "field 'll9998'", LinearLayout.class);
    target.ll9999 = Utils.findRequiredViewAsType(source, R.id.ll9999, "field 'll9999'", LinearLayout.class);
    target.ll99910 = Utils.findRequiredViewAsType(source, R.id.ll99910, "field 'll99910'", LinearLayout.class);
    target.ll91 = Utils.findRequiredViewAsType(source, R.id.ll91, "field 'll91'", LinearLayout.class);
    target.ll92 = Utils.findRequiredViewAsType(source, R.id.ll92, "field 'll92'", LinearLayout.class);
    target.ll93 = Utils.findRequiredViewAsType(source, R.id.ll93, "field 'll93'", LinearLayout.class);
    target.ll94 = Utils.findRequiredViewAsType(source, R.id.ll94, "field 'll94'", LinearLayout.class);
    target.ll95 = Utils.findRequiredViewAsType(source, R.id.ll95, "field 'll95'", LinearLayout.class);
    target.iv91 = Utils.findRequiredViewAsType(source, R.id.iv91, "field 'iv91'", ImageView.class);
    target.iv92 = Utils.findRequiredViewAsType(source, R.id.iv92, "field 'iv92'", ImageView.class);
    target.iv93 = Utils.findRequiredViewAsType(source, R.id.iv93, "field 'iv93'", ImageView.class);
    target.iv94 = Utils.findRequiredViewAsType(source, R.id.iv94, "field 'iv94'", ImageView.class);
    target.iv95 = Utils.findRequiredViewAsType(source, R.id.iv95, "field 'iv95'", ImageView.class);
    target.tv91 = Utils.findRequiredViewAsType(source, R.id.tv91, "field 'tv91'", TextView.class);
    target.tv92 = Utils.findRequiredViewAsType(source, R.id.tv92, "field 'tv92'", TextView.class);
    target.tv93 = Utils.findRequiredViewAsType(source, R.id.tv93, "field 'tv93'", TextView.class);
    target.tv94 = Utils.findRequiredViewAsType(source, R.id.tv94, "field 'tv94'", TextView.class);
    target.tv95 = Utils.findRequiredViewAsType(source, R.id.tv95, "field 'tv95'", TextView.class);
    target.btn_location = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btn_location'", TextView.class);
    target.iv81 = Utils.findRequiredViewAsType(source, R.id.iv81, "field 'iv81'", ImageView.class);
    target.iv82 = Utils.findRequiredViewAsType(source, R.id.iv82, "field 'iv82'", ImageView.class);
    target.iv83 = Utils.findRequiredViewAsType(source, R.id.iv83, "field 'iv83'", ImageView.class);
    target.tvchepai = Utils.findRequiredViewAsType(source, R.id.tvchepai, "field 'tvchepai'", TextView.class);
    target.floatlayout11 = Utils.findRequiredViewAsType(source, R.id.floatlayout11, "field 'floatlayout11'", LinearLayout.class);
    target.iv101 = Utils.findRequiredViewAsType(source, R.id.iv101, "field 'iv101'", ImageView.class);
    target.ll100 = Utils.findRequiredViewAsType(source, R.id.ll100, "field 'll100'", LinearLayout.class);
    target.ll101 = Utils.findRequiredViewAsType(source, R.id.ll101, "field 'll101'", LinearLayout.class);
    target.iv102 = Utils.findRequiredViewAsType(source, R.id.iv102, "field 'iv102'", ImageView.class);
    target.iv103 = Utils.findRequiredViewAsType(source, R.id.iv103, "field 'iv103'", ImageView.class);
    target.iv104 = Utils.findRequiredViewAsType(source, R.id.iv104, "field 'iv104'", ImageView.class);
    target.tv41 = Utils.findRequiredViewAsType(source, R.id.tv41, "field 'tv41'", TextView.class);
    target.tv42 = Utils.findRequiredViewAsType(source, R.id.tv42, "field 'tv42'", TextView.class);
    target.tv43 = Utils.findRequiredViewAsType(source, R.id.tv43, "field 'tv43'", TextView.class);
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", TextView.class);
    target.tv412 = Utils.findRequiredViewAsType(source, R.id.tv412, "field 'tv412'", TextView.class);
    target.tv422 = Utils.findRequiredViewAsType(source, R.id.tv422, "field 'tv422'", TextView.class);
    target.tv432 = Utils.findRequiredViewAsType(source, R.id.tv432, "field 'tv432'", TextView.class);
    target.tv442 = Utils.findRequiredViewAsType(source, R.id.tv442, "field 'tv442'", TextView.class);
    target.iv99921 = Utils.findRequiredViewAsType(source, R.id.iv99921, "field 'iv99921'", ImageView.class);
    target.iv99922 = Utils.findRequiredViewAsType(source, R.id.iv99922, "field 'iv99922'", ImageView.class);
    target.iv99923 = Utils.findRequiredViewAsType(source, R.id.iv99923, "field 'iv99923'", ImageView.class);
    target.iv99924 = Utils.findRequiredViewAsType(source, R.id.iv99924, "field 'iv99924'", ImageView.class);
    target.ll99921 = Utils.findRequiredViewAsType(source, R.id.ll99921, "field 'll99921'", LinearLayout.class);
    target.ll99922 = Utils.findRequiredViewAsType(source, R.id.ll99922, "field 'll99922'", LinearLayout.class);
    target.ll99923 = Utils.findRequiredViewAsType(source, R.id.ll99923, "field 'll99923'", LinearLayout.class);
    target.ll99924 = Utils.findRequiredViewAsType(source, R.id.ll99924, "field 'll99924'", LinearLayout.class);
    // The field is llhave1 but the id looked up is llhave, so a rename of either the field or the
    // layout id must keep this line in step.
    target.llhave1 = Utils.findRequiredViewAsType(source, R.id.llhave, "field 'llhave1'", LinearLayout.class);
    // llhave2 is both a field and a click target, so it is found once as a plain View and cast
    // separately. The combined description names both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.llhave2, "field 'llhave2' and method 'llhave2click'");
    target.llhave2 = Utils.castView(view, R.id.llhave2, "field 'llhave2'", LinearLayout.class);
    llhave2View = view;
    // The debouncing listener filters rapid repeat taps before doClick, so a double tap does not
    // run llhave2click twice. The final target parameter is captured here, so the listener keeps
    // the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llhave2click();
      }
    });
    target.ll99999222 = Utils.findRequiredViewAsType(source, R.id.ll99999222, "field 'll99999222'", LinearLayout.class);
    // The target has no field for icka1 or ll44; only their click handlers are bound, and each
    // view is stored solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.icka1, "method 'icka1'");
    icka1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.icka1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll44, "method 'll44click'");
    ll44View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll44click();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the check and every later write act on one reference.
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the views be collected while the activity object lives on. Any
    // MainActivity code that reads these fields after unbind sees null.
    target.iv9991 = null;
    target.iv9992 = null;
    target.iv9993 = null;
    target.iv9994 = null;
    target.iv9995 = null;
    target.iv9996 = null;
    target.iv9997 = null;
    target.iv9998 = null;
    target.iv9999 = null;
    target.iv99910 = null;
    target.tv9991 = null;
    target.tv9992 = null;
    target.tv9993 = null;
    target.tv9994 = null;
    target.tv9995 = null;
    target.tv9996 = null;
    target.tv9997 = null;
    target.tv9998 = null;
    target.tv9999 = null;
    target.tv99910 = null;
    target.ll9991 = null;
    target.ll9992 = null;
    target.ll9993 = null;
    target.ll9994 = null;
    target.ll9995 = null;
    target.ll9996 = null;
    target.ll9997 = null;
    target.ll9998 = null;
    target.ll9999 = null;
    target.ll99910 = null;
    target.ll91 = null;
    target.ll92 = null;
    target.ll93 = null;
    target.ll94 = null;
    target.ll95 = null;
    target.iv91 = null;
    target.iv92 = null;
    target.iv93 = null;
    target.iv94 = null;
    target.iv95 = null;
    target.tv91 = null;
    target.tv92 = null;
    target.tv93 = null;
    target.tv94 = null;
    target.tv95 = null;
    target.btn_location = null;
    target.iv81 = null;
    target.iv82 = null;
    target.iv83 = null;
    target.tvchepai = null;
    target.floatlayout11 = null;
    target.iv101 = null;
    target.ll100 = null;
    target.ll101 = null;
    target.iv102 = null;
    target.iv103 = null;
    target.iv104 = null;
    target.tv41 = null;
    target.tv42 = null;
    target.tv43 = null;
    target.tv44 = null;
    target.tv412 = null;
    target.tv422 = null;
    target.tv432 = null;
    target.tv442 = null;
    target.iv99921 = null;
    target.iv99922 = null;
    target.iv99923 = null;
    target.iv99924 = null;
    target.ll99921 = null;
    target.ll99922 = null;
    target.ll99923 = null;
    target.ll99924 = null;
    target.llhave1 = null;
    target.llhave2 = null;
    target.ll99999222 = null;

    // Detaching the listeners matters because each anonymous listener still references target.
    // Without this step the views would keep the activity alive.
    llhave2View.setOnClickListener(null);
    llhave2View = null;
    icka1View.setOnClickListener(null);
    icka1View = null;
    ll44View.setOnClickListener(null);
    ll44View = null;

    // Cleared last, so a repeat call trips the check at the top.
    this.target = null;
  }
}
