/*
 * A single-field profile editor. It reads a "title" and "body" from the launching Intent and shows
 * the body in an editable field. On confirm it posts the edited value as JSON to the profile-edit
 * endpoint, using the stored login token as the Authorization header. The title string decides
 * which field of SetUserDataUpdateInfo is filled and which result extra key is used. On a success
 * code the trimmed text goes back to the caller through setResult with AppConfig.SETUP_USER_INFO,
 * and the screen finishes.
 */
package com.evlatix.lchj.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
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
import com.evlatix.lchj.activity.BaseActivity;
import com.evlatix.lchj.activity.util.SetUserDataUpdateInfo;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.net.util.AppNetUtil;
import com.evlatix.lchj.util.ToastManager;
import com.evlatix.lchj.view.ClearEditText;
import com.evlatix.lchj.view.LoadDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *修改昵称
 */
public class SetNameActivity extends BaseActivity {
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    /**
     * title selects which profile field is edited and which result extra is returned; body is only
     * the initial text placed in the input.
     */
    private String  title, body;
    private TextView tv_title;
    /**
     * Created in setData and shown only once a request is about to be sent; both request callbacks
     * cancel it.
     */
    private LoadDialog loadDiaUpdate;
    private ClearEditText ct_inputBody;
    private Button btn_ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void setView() {
        initView();
    }
    @Override
    protected void setData() {
        loadDiaUpdate = new LoadDialog(this, true, "正在更新…");
    }
    /**
     * Looks up the input views, fills them from the Intent extras and wires the buttons; iv_hide
     * is not looked up here but injected by the binding, so it must already be bound when this
     * runs or setOnClickListener throws.
     */
    private void initView() {
        btn_ok = findViewById(R.id.btn_ok);
        ct_inputBody = findViewById(R.id.ct_inputBody);

        tv_title = findViewById(R.id.tv_title);
        Bundle bundle = getIntent().getExtras();
        // Must come after ct_inputBody is found, since show writes the body into it, and before
        // the title checks below, since it assigns title.
        show(bundle); //显示数据

        iv_hide.setOnClickListener(this);
        tv_title.setText(title);
        // The phone-number title switches the keyboard to digits; every other title keeps the
        // layout's input type.
        if (title.equals("设置手机号码")) {
            ct_inputBody.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfoData();
            }
        });
    }

    /**
     * Handles only iv_hide, which closes the screen without setting a result; btn_ok has its own
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hide: {
                finish();}
                break;
        }
    }

    // 上传用户资料
    private void updateUserInfoData() {
        // The token saved at login is sent unchanged as the Authorization header value.
        SharedPreferences sp = getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
        String token = sp.getString(SaveAPPData.TOKEN, null);
        HttpHeaders headers = new HttpHeaders();  //请求头
        headers.put("Authorization", token);// 身份验证

        SetUserDataUpdateInfo setUserDataUpdateInfo = new SetUserDataUpdateInfo();// 上传的参数
        // Only the nickname and phone-number titles copy the text into the request object; for the
        // other titles the object is serialized without the entered text.
        if (title.equals("设置呢称")) {
            setUserDataUpdateInfo.setNickName(ct_inputBody.getText().toString());
        }
        if (title.equals("设置手机号码")) {
            setUserDataUpdateInfo.setPhonenumber(ct_inputBody.getText().toString());
            ct_inputBody.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The check counts characters only: 11 passes, while 10 or 12 shows a toast and
            // returns before the dialog opens or any request is sent.
            if (ct_inputBody.getText().length() != 11) {
                ToastManager.showShortToast(SetNameActivity.this,"手机号码错误，请重新输入");
                return;
            }
        }

        loadDiaUpdate.show();
        Gson gson = new Gson();
        String json = gson.toJson(setUserDataUpdateInfo);//转换成json
        Log.i("sdkfjskfsf",json);

        // The body goes out as raw UTF-8 JSON rather than form fields, so the server receives the
        // serialized SetUserDataUpdateInfo object directly.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody =RequestBody.create(JSON, json);

        OkGo.<String>post("https://www.app-backend.example/app/auth/editUserInfo")
                .tag(this)
                .upRequestBody(requestBody)
                .headers(headers)//携带请求头
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Log.i("sfsdfsfdfsf",result);
                        // code starts at -1, so a reply that cannot be parsed as JSON never counts
                        // as success.
                        int code = -1;
                        String msg = null;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            code = jsonObject.getInt("code");
                            msg = jsonObject.getString("msg") +"";
                            // On success the trimmed text is returned under the extra key matching
                            // the title, e.g. the phone-number title uses AppConfig.PHONE; a title
                            // matching none of the seven checks returns an Intent with no extras.
                            if (code == AppConfig.SUCCESS) {
                                //返回值到上一个页面
                                String edit_text = ct_inputBody.getText().toString().trim();
                                Intent intent = new Intent();
                                if (title.equals("设置呢称")) {
                                    intent.putExtra(AppConfig.NAME, edit_text);
                                }
                                if (title.equals("设置手机号码")) {
                                    intent.putExtra(AppConfig.PHONE, edit_text);
                                }
                                if (title.equals("设置地址")) {
                                    intent.putExtra(AppConfig.ADRESS, edit_text);
                                }
                                if (title.equals("设置职业")) {
                                    intent.putExtra(AppConfig.OCCUPATION, edit_text);
                                }
                                if (title.equals("设置邮箱")) {
                                    intent.putExtra(AppConfig.MAILBOX, edit_text);
                                }
                                if (title.equals("设置技能")) {
                                    intent.putExtra(AppConfig.SKILLS, edit_text);
                                }
                                if (title.equals("设置工作经验")) {
                                    intent.putExtra(AppConfig.WORK_EXPERIENCE, edit_text);
                                }
                                setResult(AppConfig.SETUP_USER_INFO, intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached for every reply, parsed or not, so the dialog closes and the
                        // server's msg is toasted even after finish() on success.
                        loadDiaUpdate.cancel();// 请求后关闭弹窗

                        //显示返回值信息
                        ToastManager.showShortToast(SetNameActivity.this,msg);
                    }
                    // Transport or HTTP failures close the dialog and show the shared
                    // network-error prompt; no result is set and the screen stays open for another
                    // try.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadDiaUpdate.cancel();// 请求后关闭弹窗
                        new AppNetUtil(SetNameActivity.this).appInternetError();//网络错误提示
                    }
                });

    }

    //获得传输的数据 并输出
    private void show(Bundle bundle) {

        // Requires the launching Intent to carry extras; a missing "title" leaves title null, and
        // the equals checks in initView then throw.
        title = bundle.getString("title");//输出标题
        body = bundle.getString("body");//输出内容

        ct_inputBody.setText(body);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_set_name;
    }

}
