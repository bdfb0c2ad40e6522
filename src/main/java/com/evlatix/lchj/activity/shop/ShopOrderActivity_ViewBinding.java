/*
 * Fills ShopOrderActivity's three view fields by looking up their ids in the activity's view tree,
 * and clears them again in unbind, which may be called only once.
 */
package com.evlatix.lchj.activity.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlatix.lchj.R;

public class ShopOrderActivity_ViewBinding implements Unbinder {
  private ShopOrderActivity target;

  public ShopOrderActivity_ViewBinding(ShopOrderActivity target) {
    // With no root view given, lookups start from the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ShopOrderActivity_ViewBinding(ShopOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShopOrderActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hide = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
