/*
 * Injects four views into a UserInfoActivity: the version text, the version row and the two
 * agreement rows. The one-argument constructor searches the window's decor view. A missing id or a
 * view of another type makes the lookup throw, so the layout must contain all four.
 */
package com.evlatix.lchj.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.llt_version = Utils.findRequiredViewAsType(source, R.id.llt_version, "field 'llt_version'", LinearLayout.class);
    target.llt_private_userAgreement = Utils.findRequiredViewAsType(source, R.id.llt_private_userAgreement, "field 'llt_private_userAgreement'", LinearLayout.class);
    target.llt_userAgreement = Utils.findRequiredViewAsType(source, R.id.llt_userAgreement, "field 'llt_userAgreement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is nulled before the fields are cleared, so calling unbind a second time fails
    // here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.llt_version = null;
    target.llt_private_userAgreement = null;
    target.llt_userAgreement = null;
  }
}
