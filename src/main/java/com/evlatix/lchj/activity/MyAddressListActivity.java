/*
 * Shows the signed-in user's saved addresses in a list and lets them add, edit or delete one.
 * Loading and deleting both send the token stored in preferences as the Authorization header. A
 * successful delete, or an onActivityResult carrying code 6, clears addressInfoList and fetches it
 * again. The fetch only appends, so every caller empties the list first. Rows are drawn from that
 * list by the quick adapter, which is built once in setData.
 */
package com.evlatix.lchj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.AddressListData;
import com.evlatix.lchj.activity.util.GetUserAddressUtil;
import com.evlatix.lchj.activity.util.RecyManager;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressListActivity extends BaseActivity {

    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.btn_add_address)
    Button btn_add_address;

    /**
     * Built once in initAddressAdapter, and getAddressListInfo refreshes it after each response,
     * so it must exist before any request is sent.
     */
    private BaseQuickAdapter<AddressListData, BaseViewHolder> adapterAddress;

    /**
     * Backing rows for the adapter. getAddressListInfo only appends to it, so it is cleared before
     * each reload or every address would appear twice.
     */
    private List<AddressListData> addressInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_adress_list;
    }

    @Override
    protected void setView() {
        iv_hide.setOnClickListener(this);
        btn_add_address.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The adapter is created before the first request goes out, so the response callback
        // always finds adapterAddress set.
        initAddressAdapter();
        addressInfoList.clear();
        getAddressListInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens when either the request code or the result code is 6. Both the add
        // button and a row's edit action start the form with 6, so returning from either refreshes
        // the list.
        if (requestCode == 6 || resultCode == 6) {
            addressInfoList.clear();
            getAddressListInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hide:
                this.finish();
                break;
            case R.id.btn_add_address:
                // Type 0 is sent with no other extras, unlike a row's edit action, which sends
                // type 1 plus the address fields.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toClass(this, AddMyAddressActivity.class, bundle, 6);
                break;
        }

    }

    private void initAddressAdapter() {
        RecyManager recyManager = new RecyManager();
        //初始化recyclerview
        recyManager.setBaseVertical(this, rcv_data);


        //设置item间距
        recyManager.setItemDecoration(rcv_data, 30, 20, 30, 30);
        //初始化适配器
        adapterAddress = new BaseQuickAdapter<AddressListData, BaseViewHolder>(R.layout.layout_address_list_item, addressInfoList) {
            // Runs for each row as it is bound and attaches fresh listeners each time; each
            // listener captures that row's AddressListData, so edit and delete act on the address
            // shown.
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AddressListData address) {
                baseViewHolder.setText(R.id.tv_name, address.getName());
                baseViewHolder.setText(R.id.tv_phone, address.getPhone());
                // Region and street are joined with no separator, so region "X" and address "12
                // Road" show as "X12 Road".
                baseViewHolder.setText(R.id.tv_address, address.getRegion() + address.getAddress());
                //设置偏好的点击事件
                baseViewHolder.getView(R.id.cb_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the label beside the checkbox is switched to match its checked
                        // state; nothing else is done on this click.
                        CheckBox checkBox = baseViewHolder.getView(R.id.cb_address);
                        if (checkBox.isChecked()) {
                            baseViewHolder.setText(R.id.tv_check_msg, "已设为默认");
                        } else {
                            baseViewHolder.setText(R.id.tv_check_msg, "设置为默认");
                        }
                    }
                });

                //修改地址的点击事件

                baseViewHolder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("id", address.getId());
                        bundle.putString("name", address.getName());
                        bundle.putString("phone", address.getPhone());
                        bundle.putString("region", address.getRegion());
                        bundle.putString("address", address.getAddress());
                        // Uses the same request code 6 as adding, so onActivityResult reloads the
                        // list when the form returns.
                        toClass(MyAddressListActivity.this, AddMyAddressActivity.class, bundle, 6);
                    }
                });
                //删除地址
                baseViewHolder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes by this row's id; the list reloads only if the server answers
                        // with the success code.
                        delMyAddressInfo(address.getId());
                    }
                });

            }
        };

        rcv_data.setAdapter(adapterAddress);

        //更新适配器
        adapterAddress.setList(addressInfoList);
        adapterAddress.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取我地址的数据信息
     */
    private void getAddressListInfo() {
        //添加请求头
        HttpHeaders headers = null;
        try {
            // The token is read from the user preferences file and used as the header value
            // exactly as stored, with no prefix added.
            SharedPreferences sharedPreferences = getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
            String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);
            headers = new HttpHeaders();
            headers.put("Authorization", token);

        } catch (Exception e) {

        }
        // GET request tagged with this activity; the body is expected to be JSON that Gson maps to
        // GetUserAddressUtil.
        OkGo.<String>get("https://www.app.example/app/pdd/queryUserAddress")
                .tag(this)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();

                        Log.i("skfjskdmsads", result);
                        Gson gson = new Gson();
                        // Any exception while parsing or copying is caught and dropped, so a body
                        // that doesn't parse leaves the list as the caller left it, which is empty
                        // after its clear.
                        try {
                            GetUserAddressUtil userAddressUtil = gson.fromJson(result, GetUserAddressUtil.class);
                            // Each server entry is copied field by field into a new
                            // AddressListData and appended. For example, a response with 3 entries
                            // after a clear gives 3 rows; without the clear, the old 3 would stay
                            // and 6 would show.
                            for (int i = 0; i < userAddressUtil.getData().size(); i++) {
                                AddressListData data = new AddressListData();
                                data.setName(userAddressUtil.getData().get(i).getName());
                                data.setId(userAddressUtil.getData().get(i).getId());
                                data.setPhone(userAddressUtil.getData().get(i).getPhone());
                                data.setRegion(userAddressUtil.getData().get(i).getRegion());
                                data.setAddress(userAddressUtil.getData().get(i).getAddress());
                                addressInfoList.add(data);
                            }
                            adapterAddress.setList(addressInfoList);
                            adapterAddress.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast, and the list stays as the caller
                        // left it.
                        ToastManager.showShortToast(MyAddressListActivity.this, "网络连接失败");
                    }
                });

    }


    //删除我地址的接口

    private void delMyAddressInfo(String id) {

        //添加请求头
        SharedPreferences sharedPreferences = getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
        String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);

        // The id is appended to the query string as is.
        OkGo.<String>delete("https://www.app.example/app/pdd/removeUserAddress?id=" + id)
                .tag(this)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String result = response.body();
                        Log.i("skfdjsfksnmvvc", result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            // getString and getInt throw JSONException if msg or code is missing,
                            // and the catch below then skips both the toast and the reload.
                            int code = jsonObject.getInt("code");
                            // The server's msg is shown whatever the code, so a failed delete is
                            // reported in the server's own words.
                            ToastManager.showShortToast(MyAddressListActivity.this, msg);
                            if (code == AppConfig.SUCCESS) {
                                // Cleared before reloading because getAddressListInfo appends to
                                // the list.
                                addressInfoList.clear();
                                getAddressListInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastManager.showShortToast(MyAddressListActivity.this, "网络连接失败");
                    }
                });


    }
}
