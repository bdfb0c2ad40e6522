/*
 * Shows a network-failure toast through the shared ToastManager, using the context given at
 * construction.
 */
package com.evlatix.lchj.net.util;

import android.content.Context;

import com.evlatix.lchj.util.ToastManager;

public class AppNetUtil {
    private Context context;

    public AppNetUtil(Context context) {
        this.context = context;
    }

    //网络错误提示
    public void appInternetError() {
        ToastManager.showShortToast(context, "网络连接失败");
    }
}
