package com.evlatix.lchj;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The application. isDebug follows the app's debuggable flag and turns on the screens' debug logs.
 */
public class MyApplication extends Application {

    public boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
