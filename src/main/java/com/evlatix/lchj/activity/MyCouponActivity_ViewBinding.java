/*
 * Binds the adContainer field of MyCouponActivity to the view with id container and nulls it on
 * unbind. By default it searches the activity's decor view; a second unbind throws
 * IllegalStateException.
 */
package com.evlatix.lchj.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // Fails at once if container is absent or is not a ViewGroup.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'adContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
