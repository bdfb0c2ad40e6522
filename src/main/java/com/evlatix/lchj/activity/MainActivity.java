/*
 * Menu screen whose four buttons each open one main screen; it loads no data, so setData is empty.
 */
package com.evlatix.lchj.activity;

import android.view.View;

import com.evlatix.lchj.R;

/**
 * 启动页：打开四个主界面（首页、分类、购物车、我的）
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        // All four buttons share this activity as their listener, and onClick picks the target
        // screen by view id.
        findViewById(R.id.btn_index).setOnClickListener(this);
        findViewById(R.id.btn_type).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        findViewById(R.id.btn_my).setOnClickListener(this);
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onClick(View view) {
        // Any id other than the four buttons falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_index:
                toClass(MainActivity.this, IndexActivity.class);
                break;
            case R.id.btn_type:
                toClass(MainActivity.this, ShopTypeActivity.class);
                break;
            case R.id.btn_cart:
                toClass(MainActivity.this, ShoppingCartActivity.class);
                break;
            case R.id.btn_my:
                toClass(MainActivity.this, MyActivity.class);
                break;
        }
    }
}
