/*
 * Connects the nine LinearLayout fields that MyActivity marks with BindView to views in its
 * layout, and clears them again. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches a given root. MyActivity.setView attaches click listeners to
 * these same fields, so they must be bound before that runs, or those calls meet null.
 */
package com.evlatix.lchj.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;

public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(MyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from the layout or its
    // view is not a LinearLayout.
    target.llt_address = Utils.findRequiredViewAsType(source, R.id.llt_address, "field 'llt_address'", LinearLayout.class);
    target.llt_collect = Utils.findRequiredViewAsType(source, R.id.llt_collect, "field 'llt_collect'", LinearLayout.class);
    target.llt_shop_order_all = Utils.findRequiredViewAsType(source, R.id.llt_shop_order_all, "field 'llt_shop_order_all'", LinearLayout.class);
    target.llt_wait_pay = Utils.findRequiredViewAsType(source, R.id.llt_wait_pay, "field 'llt_wait_pay'", LinearLayout.class);
    target.llt_wait_sending = Utils.findRequiredViewAsType(source, R.id.llt_wait_sending, "field 'llt_wait_sending'", LinearLayout.class);
    target.llt_wait_shop = Utils.findRequiredViewAsType(source, R.id.llt_wait_shop, "field 'llt_wait_shop'", LinearLayout.class);
    target.llt_wait_evaluation = Utils.findRequiredViewAsType(source, R.id.llt_wait_evaluation, "field 'llt_wait_evaluation'", LinearLayout.class);
    target.llt_after_refund = Utils.findRequiredViewAsType(source, R.id.llt_after_refund, "field 'llt_after_refund'", LinearLayout.class);
    target.llt_server = Utils.findRequiredViewAsType(source, R.id.llt_server, "field 'llt_server'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llt_address = null;
    target.llt_collect = null;
    target.llt_shop_order_all = null;
    target.llt_wait_pay = null;
    target.llt_wait_sending = null;
    target.llt_wait_shop = null;
    target.llt_wait_evaluation = null;
    target.llt_after_refund = null;
    target.llt_server = null;
  }
}
