/*
 * Injects the iv_hide ImageView into a SetNameActivity from its view tree and clears it on unbind;
 * the one-argument constructor searches the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package com.evlatix.lchj.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hide = null;
  }
}
