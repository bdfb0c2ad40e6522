/*
 * Fills HotShopListActivity's two view fields by id from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. A missing or wrongly typed view fails inside findRequiredViewAsType.
 * Calling unbind a second time throws.
 */
package com.evlatix.lchj.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;

public class HotShopListActivity_ViewBinding implements Unbinder {
  private HotShopListActivity target;

  public HotShopListActivity_ViewBinding(HotShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotShopListActivity_ViewBinding(HotShopListActivity target, View source) {
    this.target = target;

    target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    target.rcv_data = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcv_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hide = null;
    target.rcv_data = null;
  }
}
