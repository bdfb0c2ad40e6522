/*
 * Connects the two RecyclerView fields of ShopTypeActivity to views in its layout and clears them
 * again on unbind.
 */
package com.evlatix.lchj.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target) {
    // Uses the window's decor view as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a RecyclerView.
    target.rcv_type_data = Utils.findRequiredViewAsType(source, R.id.rcv_type_data, "field 'rcv_type_data'", RecyclerView.class);
    target.rcv_shop_data = Utils.findRequiredViewAsType(source, R.id.rcv_shop_data, "field 'rcv_shop_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopTypeActivity target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_type_data = null;
    target.rcv_shop_data = null;
  }
}
