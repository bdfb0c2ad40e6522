package com.evlatix.lchj.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared Toast, so a new message replaces the one showing.
 */
public class ToastManager {
    private static Toast toast;

    public static void showShortToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
