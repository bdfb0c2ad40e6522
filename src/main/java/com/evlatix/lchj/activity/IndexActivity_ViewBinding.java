/*
 * Connects IndexActivity's warning text, banner and list fields to views in its layout, and
 * disconnects them again. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each id under the given root. unbind clears the fields.
 */
package com.evlatix.lchj.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;
import com.youth.banner.Banner;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails here instead of later as a null field.
    target.tv_warn_msg = Utils.findRequiredViewAsType(source, R.id.tv_warn_msg, "field 'tv_warn_msg'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rcv_data = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcv_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_warn_msg = null;
    target.banner = null;
    target.rcv_data = null;
  }
}
