package com.evlatix.lchj.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Names of the app's SharedPreferences files and of their keys.
 */
public class SaveAPPData {
    //用户信息：token 和 用户id
    public static final String USER_ID_Token = "user_id_token";
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    //打开拼多多的信息
    public static final String OPEN_SHOP_INFO = "open_shop_info";
    public static final String OPEN_SHOP_URL = "open_shop_url";
    public static final String OPEN_SHOP_URL_TYPE = "open_shop_url_type";
    //更新弹窗的标志
    public static final String UPDATE_APP_IS_SHOW = "update_app_is_show";
    public static final String DIALOG_APP_IS_SHOW = "dialog_app_is_show";
    //服务器返回的版本信息
    public static final String UPDATE_APP_INFO = "update_app_info";
    public static final String UPDATE_APP = "update_app";

    /**
     * Stores the update dialog marker that BaseActivity.onResume reads.
     */
    public static void SaveUpdateialogIsShow(Context context, String isShow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(UPDATE_APP_IS_SHOW, Context.MODE_PRIVATE).edit();
        editor.putString(DIALOG_APP_IS_SHOW, isShow);
        editor.apply();
    }

    /**
     * Stores the server's version reply, read back by the cached update check.
     */
    public static void updateAppInfo(Context context, String info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(UPDATE_APP_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(UPDATE_APP, info);
        editor.apply();
    }
}
