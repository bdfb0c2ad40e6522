/*
 * Login screen: it checks that both fields are filled, posts them as a JSON body and, on a
 * successful reply, stores the session and the shop-app jump data in two preference files before
 * closing with result 17. A loading dialog covers the request and is cancelled in both the success
 * and the error callback. A reply that fails to parse, carries another code or has no data leaves
 * the screen open with a toast, and a network failure shows the shared network error prompt.
 */
package com.evlatix.lchj.activity.user;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.BaseActivity;
import com.evlatix.lchj.activity.util.GetLoginUtil;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.net.util.AppNetUtil;
import com.evlatix.lchj.util.ToastManager;
import com.evlatix.lchj.view.ClearEditText;
import com.evlatix.lchj.view.LoadDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
 *登录
 * Sends the user name and password as a JSON body. On SUCCESS it saves the token and user id in
 * USER_ID_Token and the shop-app data in OPEN_SHOP_INFO, then returns result 17 and closes.
 */
public class LoginActivity extends BaseActivity {

    private ImageView iv_hide;
    private ClearEditText ct_username, ct_password;
    private Button btn_login;
    private LoadDialog loadDiaLogin;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void setView() {
        iv_hide = findViewById(R.id.iv_hide);
        ct_username = findViewById(R.id.ct_username);
        ct_password = findViewById(R.id.ct_password);
        btn_login = findViewById(R.id.btn_login);
        iv_hide.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        loadDiaLogin = new LoadDialog(this, true, "正在登录…");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                finish();
                break;
            case R.id.btn_login:
                // The username is trimmed, but the password is taken as typed, so spaces in a
                // password are sent unchanged.
                String username = ct_username.getText().toString().trim();
                String password = ct_password.getText().toString();
                // Each empty field is refused with its toast and no request is sent.
                if (TextUtils.isEmpty(username)) {
                    ToastManager.showShortToast(this, "请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastManager.showShortToast(this, "请输入密码");
                    return;
                }
                login(username, password);
                break;
        }
    }

    private void login(String username, String password) {
        // LinkedHashMap keeps insertion order, so Gson writes the username key before the password
        // key.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        loadDiaLogin.show();
        // Tagged with the activity, so OkGo can cancel this request by that tag.
        OkGo.<String>post("https://www.app.example/app/auth/login")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadDiaLogin.cancel();
                        String result = response.body();
                        Log.i(TAG, "" + result);
                        GetLoginUtil loginUtil = null;
                        try {
                            // Malformed JSON throws here; the catch leaves loginUtil null, and the
                            // next check turns that into the failure toast.
                            loginUtil = new Gson().fromJson(result, GetLoginUtil.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (loginUtil == null) {
                            ToastManager.showShortToast(LoginActivity.this, "登录失败");
                            return;
                        }
                        GetLoginUtil.DataDTO data = loginUtil.getData();
                        // Both the success code and a non-null data block are needed; a success
                        // reply without data falls to the message branch.
                        if (Integer.valueOf(AppConfig.SUCCESS).equals(loginUtil.getCode()) && data != null) {
                            saveLoginInfo(data);
                            // Result 17 tells the screen that started this one that the login went
                            // through.
                            setResult(17);
                            finish();
                        } else {
                            String msg = loginUtil.getMsg();
                            // A null message falls back to the generic failure text.
                            ToastManager.showShortToast(LoginActivity.this, msg == null ? "登录失败" : msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadDiaLogin.cancel();
                        // On a network or HTTP failure the dialog is closed before AppNetUtil
                        // shows its prompt, and the screen stays open for another try.
                        new AppNetUtil(LoginActivity.this).appInternetError();//网络错误提示
                    }
                });
    }

    // 保存token、用户id和拼多多跳转信息
    private void saveLoginInfo(GetLoginUtil.DataDTO data) {
        // commit writes synchronously, so the token and user id are stored before finish is
        // called.
        SharedPreferences.Editor user = getSharedPreferences(SaveAPPData.USER_ID_Token, MODE_PRIVATE).edit();
        user.putString(SaveAPPData.TOKEN, data.getAccessToken());
        // With no user block this puts null, which SharedPreferences treats as removing the key,
        // so an older user id does not linger.
        user.putString(SaveAPPData.USER_ID, data.getUser() == null ? null : data.getUser().getUserId());
        user.commit();

        // Bound to the shop app (pdd_bind 1): type "0" with the goods list (JSON text of
        // {pddGoodsId, schemaUrl}); otherwise type "1" with the authorization URL.
        SharedPreferences.Editor shop = getSharedPreferences(SaveAPPData.OPEN_SHOP_INFO, MODE_PRIVATE).edit();
        // Any value other than 1 takes the authorization branch.
        if (Integer.valueOf(1).equals(data.getPddBind())) {
            shop.putString(SaveAPPData.OPEN_SHOP_URL_TYPE, "0");
            shop.putString(SaveAPPData.OPEN_SHOP_URL, data.getPddGoodsUrl());
        } else {
            shop.putString(SaveAPPData.OPEN_SHOP_URL_TYPE, "1");
            shop.putString(SaveAPPData.OPEN_SHOP_URL, data.getPdd_authority_url());
        }
        shop.commit();
    }
}
