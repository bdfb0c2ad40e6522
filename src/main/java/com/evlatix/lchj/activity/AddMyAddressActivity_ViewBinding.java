/*
 * Fills the seven view fields of AddMyAddressActivity from its layout, and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type, and the error
 * names the field. unbind may run once; after it every bound field is null and a second call
 * throws IllegalStateException.
 */
package com.evlatix.lchj.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatix.lchj.R;
import com.evlatix.lchj.view.ClearEditText;

public class AddMyAddressActivity_ViewBinding implements Unbinder {
    private AddMyAddressActivity target;

    public AddMyAddressActivity_ViewBinding(AddMyAddressActivity target) {
        // The decor view is the window's root, so this constructor only finds the views after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public AddMyAddressActivity_ViewBinding(AddMyAddressActivity target, View source) {
        this.target = target;

        target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ct_name = Utils.findRequiredViewAsType(source, R.id.ct_name, "field 'ct_name'", ClearEditText.class);
        target.ct_phone = Utils.findRequiredViewAsType(source, R.id.ct_phone, "field 'ct_phone'", ClearEditText.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.ct_address = Utils.findRequiredViewAsType(source, R.id.ct_address, "field 'ct_address'", ClearEditText.class);
        target.btn_add_address = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btn_add_address'", Button.class);
    }

    @Override
    public void unbind() {
        AddMyAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the null check
        // above instead of touching the activity again.
        this.target = null;

        target.iv_hide = null;
        target.tv_title = null;
        target.ct_name = null;
        target.ct_phone = null;
        target.tv_address = null;
        target.ct_address = null;
        target.btn_add_address = null;
    }
}
