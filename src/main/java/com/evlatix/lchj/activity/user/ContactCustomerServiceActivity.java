/*
 * Shows a screen with a hide icon and two text views, and closes the screen when the hide icon is
 * tapped. The phone and message text views are bound but never set, so they keep what the layout
 * defines.
 */
package com.evlatix.lchj.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.BaseActivity;

public class ContactCustomerServiceActivity extends BaseActivity{

    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @Override
    protected int setLayout() {
        return R.layout.activity_contact_customer_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView() {
        // The activity itself is the listener, so taps on the icon reach onClick below.
        iv_hide.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View view) {
        // Only the hide icon is matched; a click from any other view id does nothing.
        switch (view.getId()) {
            case R.id.iv_hide:
                finish();
                break;
        }
    }
}
