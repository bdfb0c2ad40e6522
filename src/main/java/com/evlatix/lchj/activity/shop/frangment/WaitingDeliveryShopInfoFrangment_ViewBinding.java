/*
 * Connects the fragment's two view fields to the views with matching ids in the inflated layout,
 * and unbind later clears them again. Unbinding twice throws.
 */
package com.evlatix.lchj.activity.shop.frangment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaitingDeliveryShopInfoFrangment_ViewBinding implements Unbinder {
  private WaitingDeliveryShopInfoFrangment target;

  /**
   * ButterKnife's findRequiredViewAsType throws if either id is missing from the source view or
   * has another type.
   */
  public WaitingDeliveryShopInfoFrangment_ViewBinding(WaitingDeliveryShopInfoFrangment target,
      View source) {
    this.target = target;

    target.rcv_data = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcv_data'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WaitingDeliveryShopInfoFrangment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_data = null;
    target.refreshLayout = null;
  }
}
