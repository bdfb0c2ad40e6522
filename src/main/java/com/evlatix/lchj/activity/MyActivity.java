/*
 * Shows the signed-in user's profile page. Each onResume fetches user info with the token saved in
 * SharedPreferences, parses the coupon list from a string field, and fills the name, ID, points,
 * coupon count and sign button; a logged-out code opens LoginActivity instead. Clicks lead to
 * address, favourites, customer service, coupons, order lists keyed by a "type" extra, or the
 * login or profile screens, while the sign button sends a sign-in and refetches on success. The
 * network callbacks use loadDiaShow and the views that setView assigns.
 */
package com.evlatix.lchj.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.shop.ShopOrderActivity;
import com.evlatix.lchj.activity.user.ContactCustomerServiceActivity;
import com.evlatix.lchj.activity.user.LoginActivity;
import com.evlatix.lchj.activity.user.UserInfoActivity;
import com.evlatix.lchj.activity.util.GetCouponJsonData;
import com.evlatix.lchj.activity.util.GetUserData;
import com.evlatix.lchj.activity.util.GetUserInfoUtil;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.ToastManager;
import com.evlatix.lchj.view.LoadDialog;
import com.evlatix.lchj.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends BaseActivity implements View.OnClickListener  {

    private ViewGroup adContainer;
    /**
     * Filled by setView and written by setUserInfo after each successful fetch.
     */
    private TextView tv_name, tv_id, tv_integral, tv_coupon;
    private GetUserData getUserData;
    /**
     * Reloaded from SharedPreferences in getUserInfo and sendSign rather than kept from one login.
     */
    private String token, uid;
    private RoundImageView rv_myPhoto;
    private LoadDialog loadDiaShow;
    private LinearLayout llt_coupon_data;
    private GetUserInfoUtil getUserInfoUtil;
    private Button btn_sign_data;
    private GetCouponJsonData getCouponJsonData;
    /**
     * Cleared and refilled on every successful user-info response; its size is the coupon count
     * shown in tv_coupon.
     */
    private List<GetCouponJsonData> couponJsonDataList = new ArrayList<>();
    /**
     * Starts false, becomes true on a success code and false on the logged-out code; rv_myPhoto
     * clicks open login or the profile screen based on it.
     */
    private boolean isLogin = false;


    /**
     * MyActivity_ViewBinding assigns these fields directly, which is why they are not private.
     */
    @BindView(R.id.llt_wait_sending)
    LinearLayout llt_wait_sending;
    @BindView(R.id.llt_wait_pay)
    LinearLayout llt_wait_pay;
    @BindView(R.id.llt_address)
    LinearLayout llt_address;
    @BindView(R.id.llt_collect)
    LinearLayout llt_collect;
    @BindView(R.id.llt_wait_shop)
    LinearLayout llt_wait_shop;
    @BindView(R.id.llt_wait_evaluation)
    LinearLayout llt_wait_evaluation;
    @BindView(R.id.llt_shop_order_all)
    LinearLayout llt_shop_order_all;
    @BindView(R.id.llt_after_refund)
    LinearLayout llt_after_refund;
    @BindView(R.id.llt_server)
    LinearLayout llt_server;

    @Override
    protected int setLayout() {
        return R.layout.activity_my;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: returned from the login screen
        if (requestCode == 17 && resultCode == 17) {
            getUserInfo();
        }

    }

    /**
     * Shows the loading dialog, then sends a GET with the stored token as the Authorization
     * header; the callback parses the body, updates the page, and dismisses the dialog on success
     * and on error.
     */
    private void getUserInfo() {
        loadDiaShow.show();
        SharedPreferences shared = getSharedPreferences(SaveAPPData.USER_ID_Token, MODE_PRIVATE);
        token = shared.getString(SaveAPPData.TOKEN, null);
        uid = shared.getString(SaveAPPData.USER_ID, null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        OkGo.<String>get("https://www.shop-api.example/app/auth/getInfo")
                .tag(this)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        try {
                            Log.i("sfsdfsfdfddfsf", str);
                            Gson gson = new Gson();
                            // The whole body is mapped by Gson; a malformed body throws into the
                            // outer catch, which skips the UI update but still reaches the dialog
                            // cancel below.
                            getUserInfoUtil = gson.fromJson(str, GetUserInfoUtil.class);
                            if (getUserInfoUtil.getCode() == AppConfig.SUCCESS) {
                                if (null != getUserInfoUtil.getData()) {
                                    // The coupon field holds a JSON array encoded as a string, so
                                    // it needs its own parse; for example a two-element array
                                    // string yields two entries and tv_coupon shows 2.
                                    String couponInfo = getUserInfoUtil.getData().getCoupon();
                                    try {
                                        // If this constructor throws, the list is not cleared and
                                        // the old entries stay; if an element fails mid-loop, only
                                        // the entries before it remain.
                                        JSONArray array = new JSONArray(couponInfo);
                                        couponJsonDataList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            GetCouponJsonData couponJsonData = new GetCouponJsonData();
                                            // optString with a null fallback leaves missing keys
                                            // as null, and optLong gives 0 for a missing id or
                                            // uid.
                                            couponJsonData.setCouponPrice(object.optString("couponPrice", null));
                                            couponJsonData.setCouponTitle(object.optString("couponTitle", null));
                                            couponJsonData.setCreateTime(object.optString("createTime", null));
                                            couponJsonData.setEndTime(object.optString("endTime", null));
                                            couponJsonData.setId(object.optLong("id"));
                                            couponJsonData.setUid(object.optLong("uid"));
                                            couponJsonData.setUseMinPrice(object.optString("useMinPrice", null));
                                            couponJsonDataList.add(couponJsonData);
                                        }
                                    }catch (JSONException e0) {
                                        e0.printStackTrace();
                                    }
                                }
                                isLogin = true;
                                setUserInfo();
                            } else if (getUserInfoUtil.getCode() == AppConfig.LOGIN_OUT) {
                                // Resets the header to the not-logged-in label and default avatar.
                                // LoginActivity is started without a result code, so the page
                                // refreshes through onResume when it returns.
                                tv_name.setText("未登录");
                                isLogin = false;
                                rv_myPhoto.setImageResource(R.mipmap.user_app_default);
                                Intent intent = new Intent();
                                intent.setClass(MyActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                        if (null != loadDiaShow) {
                            loadDiaShow.cancel();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (null != loadDiaShow) {
                            loadDiaShow.cancel();
                        }
                    }
                });
    }

    private void setUserInfo() {
        // The "" + concatenation turns a null username or integral into the text "null" instead of
        // throwing.
        tv_name.setText("" + getUserInfoUtil.getData().getUser().getUsername());
        Glide.with(MyActivity.this).load(getUserInfoUtil.getData().getUser().getAvatar()).error(R.mipmap.user_app_default)
                .placeholder(R.mipmap.user_app_default).into(rv_myPhoto);
        tv_id.setText("ID:" + getUserInfoUtil.getData().getUser().getCode());
        tv_integral.setText("" + getUserInfoUtil.getData().getUser().getIntegral());
        tv_coupon.setText("" + couponJsonDataList.size());
        // getIsSign is a boxed value: when null the button keeps its current visibility, otherwise
        // it is unboxed and compared with 1.
        if (null != getUserInfoUtil.getData().getIsSign()) {
            // already signed in today: hide the sign button
            if (getUserInfoUtil.getData().getIsSign() == 1) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                btn_sign_data.setVisibility(View.INVISIBLE);
            } else {
                btn_sign_data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here picks up changes made on the login, profile, order or sign-in paths as
        // soon as this page is shown again.
        getUserInfo();
    }

    @Override
    protected void setView() {
        // These views are looked up by hand, while the llt_ fields below come from
        // MyActivity_ViewBinding and must already be bound before their listeners are set.
        rv_myPhoto = findViewById(R.id.rv_myPhoto);
        rv_myPhoto.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_integral = findViewById(R.id.tv_integral);
        btn_sign_data = findViewById(R.id.btn_sign_data);
        tv_coupon = findViewById(R.id.tv_coupon);
        btn_sign_data.setOnClickListener(this);
        llt_coupon_data = findViewById(R.id.llt_coupon_data);
        llt_coupon_data.setOnClickListener(this);
        llt_address.setOnClickListener(this);
        llt_collect.setOnClickListener(this);
        llt_shop_order_all.setOnClickListener(this);
        llt_wait_pay.setOnClickListener(this);
        llt_wait_sending.setOnClickListener(this);
        llt_wait_shop.setOnClickListener(this);
        llt_wait_evaluation.setOnClickListener(this);
        llt_after_refund.setOnClickListener(this);
        llt_server.setOnClickListener(this);

        // Created here because getUserInfo calls show on it unconditionally, so setView has to run
        // before the first fetch.
        loadDiaShow = new LoadDialog(this, true, "正在加载…");

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A fresh Bundle per click; only the order-list cases put a "type" into it: 0 for all
        // orders, 1 awaiting delivery, 2 awaiting receipt, 3 after-sale refunds.
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.llt_address:
                toClass(MyActivity.this, MyAddressListActivity.class);
                break;
            case R.id.llt_collect:
                toClass(MyActivity.this, CollectActivity.class);
                break;
            case R.id.llt_shop_order_all:
                bundle.putInt("type", 0);
                toClass(MyActivity.this, ShopOrderActivity.class, bundle,0,0);
                break;
            case R.id.llt_coupon_data:
                Intent intent = new Intent();
                intent.setClass(MyActivity.this, MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.llt_wait_sending:
                bundle.putInt("type", 1);
                toClass(MyActivity.this, ShopOrderActivity.class, bundle,0,0);
                break;
            case R.id.llt_wait_shop:
                bundle.putInt("type", 2);
                toClass(MyActivity.this, ShopOrderActivity.class, bundle,0,0);
                break;
            case R.id.rv_myPhoto:
                // Request code 17 matches the check in onActivityResult that triggers a refetch
                // after login.
                if (!isLogin) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(MyActivity.this, LoginActivity.class);
                    startActivityForResult(loginIntent, 17);
                } else {
                    // The profile extras come from the last fetch; "" + makes a null nickname or
                    // phone the text "null", while avatar and code pass through as they are.
                    try {
                        String avatar = getUserInfoUtil.getData().getUser().getAvatar();
                        String userName = "" + getUserInfoUtil.getData().getUser().getNickName();
                        String userID = getUserInfoUtil.getData().getUser().getCode();
                        String phone = "" + getUserInfoUtil.getData().getUser().getPhone();
                        Intent userInfoIntent = new Intent();
                        userInfoIntent.setClass(MyActivity.this, UserInfoActivity.class);
                        userInfoIntent.putExtra("avatar", avatar);
                        userInfoIntent.putExtra("nickName", userName);
                        userInfoIntent.putExtra("user_code", userID);
                        userInfoIntent.putExtra("phone", phone);
                        // Request code 1809 has no branch in onActivityResult, so the page updates
                        // from the profile screen only through onResume.
                        startActivityForResult(userInfoIntent, 1809);
                    } catch (Exception e) {
                        // user data incomplete: stay on this screen
                    }
                }
                break;
            case R.id.btn_sign_data:
                sendSign();
                break;
            case R.id.llt_after_refund:
                bundle.putInt("type", 3);
                toClass(MyActivity.this, ShopOrderActivity.class, bundle,0,0);
                break;
            case R.id.llt_server:
                toClass(MyActivity.this, ContactCustomerServiceActivity.class);
                break;

        }
    }

    /**
     * Sends the sign-in request for the stored uid, then toasts the server message; a success code
     * triggers getUserInfo, which hides the sign button once isSign is 1.
     */
    private void sendSign() {
        HttpHeaders headers = new HttpHeaders();
        // The header is built before the preferences are read below, so it carries the token held
        // from the last getUserInfo call.
        headers.put("Authorization", token);
        SharedPreferences shared = getSharedPreferences(SaveAPPData.USER_ID_Token, MODE_PRIVATE);
        token = shared.getString(SaveAPPData.TOKEN, null);
        uid = shared.getString(SaveAPPData.USER_ID, null);
        OkGo.<String>get("https://www.shop-api.example/app/auth/sign")
                .tag(this)
                .headers(headers)
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Log.i("sfkjsfksjfsf", str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // getInt and getString throw on a missing key, which skips both the
                            // refresh and the toast.
                            int msgCode = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (msgCode == AppConfig.SUCCESS) {
                                getUserInfo();
                            }
                            ToastManager.showShortToast(MyActivity.this, "" + msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Time of the last unhandled back press in milliseconds; it starts at 0, so the first press
     * always counts as more than 3000 ms ago.
     */
    private long time;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // back must be pressed twice within 3 seconds to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at t shows the toast and stores t; a second press at t+2500
            // finishes, but one at t+3500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - time > 3000) {
                ToastManager.showShortToast(MyActivity.this, "再按一次退出");
                time = System.currentTimeMillis();
                // Returning true consumes the key so the default back handling does not also close
                // the screen.
                return true;
            } else {
                finish();
                return true;
            }
        }
        // Keys other than back keep the default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
