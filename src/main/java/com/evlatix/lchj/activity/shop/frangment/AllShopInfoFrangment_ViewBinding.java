/*
 * Wires the fragment's rcv_data and refreshLayout fields to views looked up by id in the given
 * root view. Each lookup fails with an exception naming the field if the view is missing or of
 * another type. unbind clears both fields and this binding's target.
 */
package com.evlatix.lchj.activity.shop.frangment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllShopInfoFrangment_ViewBinding implements Unbinder {
  private AllShopInfoFrangment target;

  @UiThread
  public AllShopInfoFrangment_ViewBinding(AllShopInfoFrangment target, View source) {
    this.target = target;

    target.rcv_data = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcv_data'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShopInfoFrangment target = this.target;
    // The first unbind sets target to null, so any later call finds null here and throws instead
    // of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_data = null;
    target.refreshLayout = null;
  }
}
