/*
 * Plain screen that only shows the app_update_dialog layout and has no logic of its own.
 */
package com.evlatix.lchj.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evlatix.lchj.R;

public class AppUpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_dialog);
    }
}
