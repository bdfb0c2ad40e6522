/*
 * Fills the fragment's rcv_data and refreshLayout fields from the inflated view when constructed,
 * with findRequiredViewAsType failing if an id is missing or of the wrong type; unbind clears
 * them.
 */
package com.evlatix.lchj.activity.shop.frangment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopInfoFrangment_ViewBinding implements Unbinder {
  private ShopInfoFrangment target;

  public ShopInfoFrangment_ViewBinding(ShopInfoFrangment target, View source) {
    this.target = target;

    target.rcv_data = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcv_data'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopInfoFrangment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_data = null;
    target.refreshLayout = null;
  }
}
