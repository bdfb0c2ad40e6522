/*
 * Lists the user's coupons and fetches them again from the server each time the screen resumes.
 * setView wires the RecyclerView to a MyCouponAdapter over myCouponList. On a success code,
 * getCoupon rebuilds that list from the response, derives each coupon's state and then notifies
 * the adapter. setData is empty, so loading only happens through onResume.
 */
package com.evlatix.lchj.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.GetMYCouponUtil;
import com.evlatix.lchj.activity.util.GetUidData;
import com.evlatix.lchj.activity.util.MyCouponUtil;
import com.evlatix.lchj.adapter.MyCouponAdapter;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.container)
    ViewGroup adContainer;

    private ImageView iv_hide;
    private RecyclerView rcv_data;
    /**
     * Handed to MyCouponAdapter in setView; getCoupon refills this same list in place and then
     * notifies the adapter.
     */
    private List<MyCouponUtil> myCouponList = new ArrayList<>();
    private MyCouponAdapter myCouponAdapter;

    @Override
    protected void onResume() {
        // Fetches on every resume, not only the first, so returning to the screen shows current
        // coupons.
        super.onResume();
        getCoupon();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void setView() {
        iv_hide = findViewById(R.id.iv_hide);
        iv_hide.setOnClickListener(this);
        rcv_data = findViewById(R.id.rcv_data);
        rcv_data.setLayoutManager(new LinearLayoutManager(this));
        myCouponAdapter = new MyCouponAdapter(this, myCouponList);
        rcv_data.setAdapter(myCouponAdapter);

    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hide:
                finish();
                break;
        }

    }

    private void getCoupon() {
        HttpHeaders headers = new HttpHeaders();
        SharedPreferences sharedPreferences = getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
        String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);
        // Token and uid come from the same preferences file; a missing entry reads as null.
        String uid = sharedPreferences.getString(SaveAPPData.USER_ID, null);
        headers.put("Authorization", token);

        Gson gson = new Gson();

        GetUidData data = new GetUidData();
        data.setUid(uid);
        String jsonData = gson.toJson(data);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        Log.i("sdkjsfkmfmf", jsonData);

        OkGo.<String>get("https://www.app.example/app/auth/couponList?uid=" + uid)
                .tag(this)
                .headers(headers)
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        try {
                            Log.i("sfkjsfksjfsf", result);
                            Gson gson = new Gson();
                            GetMYCouponUtil getMYCouponUtil = gson.fromJson(result, GetMYCouponUtil.class);
                            // code is read from a JSONObject over the same body. Any code other
                            // than AppConfig.SUCCESS leaves the shown coupons unchanged and shows
                            // no message.
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            if (code == AppConfig.SUCCESS) {
                                // The data value is wrapped in a JSONArray so each coupon can be
                                // read key by key.
                                JSONArray dataArr = new JSONArray( getMYCouponUtil.getData());
                                // 每次刷新前清空旧数据，避免重复
                                myCouponList.clear();
                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject dataObject = dataArr.getJSONObject(i);
                                    MyCouponUtil myCouponUtil = new MyCouponUtil();
                                    // optString with a null fallback, plus "", turns a missing key
                                    // into the text "null"; for example, no couponTitle gives
                                    // "null", while a couponPrice of 12.5 gives "12.5".
                                    myCouponUtil.setCouponPrice(dataObject.optString("couponPrice", null) + "");
                                    myCouponUtil.setCouponTitle(dataObject.optString("couponTitle", null) + "");
                                    myCouponUtil.setEndTime(dataObject.optString("endTime", null) + "");
                                    myCouponUtil.setCreate_time(dataObject.optString("createTime", null) + "");
                                    myCouponUtil.setUseMinPrice(dataObject.optString("useMinPrice", null) + "");
                                    myCouponUtil.setCouponTime(dataObject.optString("couponTime", null) + "");
                                    myCouponUtil.setUse_time(dataObject.optString("use_time", null) + "");


                                    // The state is 1 when use_time is set, else 2 when couponTime
                                    // is set, else 0. An entry with both set gives 1; one with
                                    // use_time null and couponTime present gives 2. isNull is true
                                    // for a missing key as well as for JSON null.
                                    int state = 0;
                                    if (!dataObject.isNull("use_time")) {
                                        state = 1;
                                    } else if (!dataObject.isNull("couponTime")) {
                                        state = 2;
                                    }
                                    myCouponUtil.setState(state + "");
                                    myCouponList.add(myCouponUtil);
                                }
                                myCouponAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast, and the earlier coupons stay on
                        // screen.
                        ToastManager.showShortToast(MyCouponActivity.this, "网络连接失败");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
