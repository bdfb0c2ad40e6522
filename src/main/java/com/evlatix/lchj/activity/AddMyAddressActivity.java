/*
 * Collects a receiver's name, phone, region and detail address, and posts them as one JSON request
 * to save an address. BaseActivity.onCreate binds the views, then calls setView to attach click
 * listeners and setData to set the title and, for an edit, prefill the fields from the launching
 * Bundle. A submit click checks the four fields in turn and stops at the first empty one with a
 * toast; otherwise addMyAddressInfo sends the request. A response whose code equals
 * AppConfig.SUCCESS sets result code 6 and closes the screen, so a caller that used
 * startActivityForResult can refresh its list.
 */
package com.evlatix.lchj.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.AddAddressData;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.ToastManager;
import com.evlatix.lchj.view.ClearEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMyAddressActivity extends BaseActivity {
    @BindView(R.id.iv_hide)
    ImageView iv_hide;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ct_name)
    ClearEditText ct_name;

    @BindView(R.id.ct_phone)
    ClearEditText ct_phone;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.ct_address)
    ClearEditText ct_address;

    @BindView(R.id.btn_add_address)
    Button btn_add_address;

    /**
     * Read once in setData and used only there, to choose the title and whether the fields are
     * prefilled.
     */
    private int type;
    // The edited address's id; null for a new address.
    private String id;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_my_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setView() {

        // The activity itself is the listener for both views; onClick tells them apart by view id.
        iv_hide.setOnClickListener(this);
        btn_add_address.setOnClickListener(this);

    }

    @Override
    protected void setData() {
        // Callers must start this screen with an extras Bundle. Type 0 means a new address, and
        // any other value means editing the address whose id and fields the Bundle holds.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        if (type == 0){
            tv_title.setText("新增地址");
        }else {
            tv_title.setText("地址编辑");
            id = bundle.getString("id");
            ct_name.setText(bundle.getString("name"));
            ct_phone.setText(bundle.getString("phone"));
            tv_address.setText(bundle.getString("region"));
            ct_address.setText(bundle.getString("address"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                finish();
                break;
            case R.id.btn_add_address:

                // TextUtils.isEmpty passes text made only of spaces, so a blank-looking field is
                // accepted as long as it has any character.
                if (TextUtils.isEmpty(ct_name.getText().toString())){
                    ToastManager.showShortToast(this,"请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(ct_phone.getText().toString())){
                    ToastManager.showShortToast(this,"请输入收货人手机号码");
                    return;
                }

                // tv_address is declared an EditText in the layout, so the region is typed there.
                if (TextUtils.isEmpty(tv_address.getText().toString())){
                    ToastManager.showShortToast(this,"请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(ct_address.getText().toString())){
                    ToastManager.showShortToast(this,"请输入详细地址");
                    return;
                }

                // Reached only after all four checks pass, so the request never carries an empty
                // field typed on this screen.
                addMyAddressInfo();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the id being edited, name, phone, region and detail address as a JSON body, with the
     * stored token as the Authorization header.
     */
    private void addMyAddressInfo(){

        // The token is read again on every submit; with no stored value getString returns its
        // default, so the header value is null.
        SharedPreferences sharedPreferences = getSharedPreferences(SaveAPPData.USER_ID_Token, MODE_PRIVATE);
        String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization",token);
        String name = ct_name.getText().toString();
        String phone = ct_phone.getText().toString();
        String address = ct_address.getText().toString();

        AddAddressData addAddressData = new AddAddressData();

        // For a new address id is still null, and Gson leaves out null fields by default, so the
        // body then has no id key at all.
        addAddressData.setId(id);
        addAddressData.setName(name);
        addAddressData.setPhone(phone);
        addAddressData.setRegion(tv_address.getText().toString());
        addAddressData.setAddress(address);
        Gson gson = new Gson();
        String json = gson.toJson(addAddressData);
        // The media type names utf-8, so the JSON text is encoded as UTF-8 bytes in the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json );
        Log.i("sdkjsfkmfmf",json);



        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://app.example/app/pdd/saveUserAddress")
                .tag(this)
                .headers(headers)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Log.i("skfdjsfksnmvvc",result);
                        try {
                            // If the body is not JSON or lacks msg or code, JSONException is
                            // caught before any toast, and the screen stays open with no message.
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");
                            // The server's msg is shown whether the save worked or not.
                            ToastManager.showShortToast(AddMyAddressActivity.this,msg);

                            if (code == AppConfig.SUCCESS) {

                                // Result code 6 tells the launching screen an address was saved;
                                // any other code leaves the form open with the user's input for
                                // another try.
                                setResult(6);
                                finish();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Network or HTTP failures only show a toast; the form keeps its text, so
                        // pressing the button again resends it.
                        ToastManager.showShortToast(AddMyAddressActivity.this,"网络连接失败");

                    }
                });


    }

}
