/*
 * Looks up the RecyclerView and SmartRefreshLayout by id in the source view and stores them in the
 * fragment's rcv_data and refreshLayout fields. A missing view, or one of the wrong type, throws
 * with the field's name. unbind later clears both fields and the stored target.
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

public class BeenDeliveredShopInfoFrangment_ViewBinding implements Unbinder {
  private BeenDeliveredShopInfoFrangment target;

  @UiThread
  public BeenDeliveredShopInfoFrangment_ViewBinding(BeenDeliveredShopInfoFrangment target,
      View source) {
    this.target = target;

    target.rcv_data = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcv_data'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeenDeliveredShopInfoFrangment target = this.target;
    // After the first unbind, target is null, so a repeated unbind is rejected rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_data = null;
    target.refreshLayout = null;
  }
}
