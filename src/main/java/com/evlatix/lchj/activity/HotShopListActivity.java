/*
 * Lists goods from the backend in a two-column grid and opens a tapped item through a view intent.
 * setData builds the adapter, reads a saved link payload and its type from preferences, and
 * records whether a given app package is installed. onResume clears the list and refetches it
 * using the saved token. On a tap, type "0" looks the link up in the saved JSON array by the
 * item's pddId, while any other non-empty type fetches the link from the server through
 * getShopSchemaUrl. The click handler reads schemaUrl, type and hasInstalled, so these must be set
 * before any item is tapped.
 */
package com.evlatix.lchj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.user.LoginActivity;
import com.evlatix.lchj.activity.util.GetHotShopListDataUtil;
import com.evlatix.lchj.activity.util.HotShopListData;
import com.evlatix.lchj.activity.util.RecyManager;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotShopListActivity extends BaseActivity {


    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;

    //热门商品信息集合
    private List<HotShopListData> hotShopInfoList = new ArrayList<>();
    /**
     * Adapter over hotShopInfoList; the click handler uses it to turn a row's item back into a
     * position.
     */
    private BaseQuickAdapter<HotShopListData, BaseViewHolder> adapterHotShop;

    /**
     * Saved payload. When type is "0" it is read as a JSON array of pddGoodsId/schemaUrl pairs,
     * and when the server reports LOGIN_NO_DUO_DUO it is opened directly as a link.
     */
    private String schemaUrl;
    /**
     * Chooses how a tapped item's link is resolved. When it is null or empty, a tap only shows the
     * re-login toast.
     */
    private String type;
    private boolean hasInstalled = false; // 用来记录手机中是否按照某个app


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setView() {
        iv_hide.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        initShopAdapter();


        // If reading preferences fails, schemaUrl and type stay null, and the click handler then
        // treats the link data as missing.
        try {
            SharedPreferences mSharedPreferences = getSharedPreferences(SaveAPPData.OPEN_SHOP_INFO, Context.MODE_PRIVATE);
            schemaUrl = mSharedPreferences.getString(SaveAPPData.OPEN_SHOP_URL, null);
            type = mSharedPreferences.getString(SaveAPPData.OPEN_SHOP_URL_TYPE, null);

        }catch (Exception e){

        }

        //检测是否安装了拼多多
        hasInstalled = checkHasInstalledApp("com.xunmeng.pinduoduo");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied on every resume before the refetch, so returning to the screen does
        // not duplicate rows. The grid is only redrawn once the new response arrives.
        hotShopInfoList.clear();

        getShopData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_hide:
                finish();
                break;
        }
    }


    private void initShopAdapter(){
        RecyManager recyManager = new RecyManager();
        recyManager.setGridBase(HotShopListActivity.this,rcv_data,2);
        recyManager.setItemDecoration(rcv_data,30,20,30,30);
        adapterHotShop = new BaseQuickAdapter<HotShopListData, BaseViewHolder>(R.layout.layout_hot_shop_list_item, hotShopInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HotShopListData hotShopListData) {
                holder.setText(R.id.tv_shopName,hotShopListData.getShopName());
                // The shop price is already a String from optString and is shown as is. The
                // original price on the line above gets a currency sign in front.
                holder.setText(R.id.tv_price,hotShopListData.getShopPrice());
                holder.setText(R.id.tv_original_price,"￥"+hotShopListData.getOriginalPrice());

                TextView tv_original_price = holder.getView(R.id.tv_original_price);
                // setFlags replaces every paint flag with strike-through alone, so anti-aliasing
                // has to be switched back on right after to keep the text smooth.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.getPaint().setAntiAlias(true);

                // The launcher icon shows while loading and stays after a failed load, for example
                // when the URL is the text "null".
                Glide.with(HotShopListActivity.this).load(hotShopListData.getShopImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv_shop_img));


                // The listener is set on each bind. A recycled view gets a new listener, so it
                // always refers to the item currently shown.
                holder.getView(R.id.llt_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unless setData found the app package installed, a tap only shows a
                        // toast.
                        if (hasInstalled){
                            String url ="";
                            // A missing type means no link data was saved at login.
                            if (TextUtils.isEmpty(type)){
                                ToastManager.showShortToast(HotShopListActivity.this,"请您重新登录");
                                return;
                            }

                            // Type "0" resolves the link locally. For example, with a saved array
                            // [{"pddGoodsId":"A1","schemaUrl":"s1"}] and a tapped item whose pddId
                            // is "A1", url becomes "s1". When several entries match, the last
                            // match wins.
                            if (type.equals("0")){
                                try {
                                    JSONArray jsonArray = new JSONArray(schemaUrl);
                                    // The position comes from the adapter's data, and it indexes
                                    // hotShopInfoList below. This works only while the adapter
                                    // holds that same list.
                                    int itemposition = adapterHotShop.getItemPosition(hotShopListData);
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String pddGoodsId = jsonObject.optString("pddGoodsId",null);
                                        String goodsSchemaUrl = jsonObject.optString("schemaUrl",null);

                                        if (pddGoodsId.equals(hotShopInfoList.get(itemposition).getPddId())){
                                            url = goodsSchemaUrl;
                                        }
                                    }

                                } catch (JSONException e) {
                                    // A malformed payload is only logged. url stays empty, so the
                                    // check below shows the re-login toast.
                                    e.printStackTrace();
                                }

                                // No saved link for these goods: the saved data is from an earlier login.
                                if (TextUtils.isEmpty(url)){
                                    ToastManager.showShortToast(HotShopListActivity.this,"请您重新登录");
                                    return;
                                }
                                openShop(url);
                            }else {
                                // Any other type asks the server for this item's link, which is
                                // opened later when the response arrives.
                                int itemposition = adapterHotShop.getItemPosition(hotShopListData);
                                getShopSchemaUrl(hotShopInfoList.get(itemposition).getPddId());
                            }






                        }else {
                            ToastManager.showShortToast(HotShopListActivity.this,"手机未安装拼多多");
                        }



                    }
                });
            }
        };
        rcv_data.setAdapter(adapterHotShop);
        adapterHotShop.setList(hotShopInfoList);
        adapterHotShop.notifyDataSetChanged();
    }


    //拉起商品界面
    private void openShop(String Url){
        // ACTION_VIEW lets the app registered for the URI's scheme open the goods page.
        // startActivity throws ActivityNotFoundException if no app can handle it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
    }


    /**
     * Fetches the goods list with the stored token, appends one HotShopListData per entry in the
     * response's data array, then redraws the grid.
     */
    private void getShopData(){
        //获取token
        SharedPreferences sharedPreferences = getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
        // The token is null if none was saved; it is sent unchanged as the Authorization header.
        String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization",token);
        OkGo.<String>get("https://www.shop-backend.example/app/pdd/queryGoodsList")
                .tag(this)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String result = response.body();


                        // Any parse failure or unexpected null inside this block is swallowed, and
                        // the list stays as it was.
                        try {
                            Log.i("slfksjfksfsfd",result);
                            Gson gson = new Gson();
                            // Gson maps the response envelope. Its data field holds the goods
                            // array as a JSON string, which is parsed a second time below.
                            GetHotShopListDataUtil getHotShopListDataUtil = gson.fromJson(result, GetHotShopListDataUtil.class);

                            // On SUCCESS the list is filled, and on LOGIN_OUT the user is sent to
                            // LoginActivity. Any other code leaves the grid unchanged.
                            if (getHotShopListDataUtil.getCode() == AppConfig.SUCCESS){
                                if (getHotShopListDataUtil.getCode() == AppConfig.SUCCESS){
                                    String shopListInfo = getHotShopListDataUtil.getData();
                                    try {

                                        JSONArray shopArr = new JSONArray(shopListInfo);
                                        for (int i = 0; i < shopArr.length(); i++) {
                                            JSONObject shopJb = shopArr.getJSONObject(i);
                                            //构建类
                                            HotShopListData hotShopListData = new HotShopListData();
                                            // optLong returns 0 when id is absent, so such an item
                                            // gets the shop id "0".
                                            hotShopListData.setShopId("" + shopJb.optLong("id"));
                                            // optString falls back to null, and concatenating it
                                            // with "" yields the text "null" rather than a null
                                            // reference.
                                            hotShopListData.setShopImg(""+shopJb.optString("goodsImageUrl",null));
                                            hotShopListData.setShopName(shopJb.optString("goodsName",null));
                                            hotShopListData.setShopPrice(shopJb.optString("goodsPrice",null));
                                            hotShopListData.setOriginalPrice(shopJb.optString("goodsPrice",null));
                                            hotShopListData.setPddId(shopJb.optString("pddId",null));
                                            // Rows are appended here, which relies on onResume
                                            // having cleared the list first.
                                            hotShopInfoList.add(hotShopListData);
                                        }

                                        // The adapter shares this list, so a full notify is enough
                                        // to show the appended rows.
                                        adapterHotShop.notifyDataSetChanged();


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }



                            }
                            //如果登录失效
                            else if (getHotShopListDataUtil.getCode() == AppConfig.LOGIN_OUT){
                                toClass(HotShopListActivity.this, LoginActivity.class);
                            }

                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast, and the list stays empty after the
                        // clear in onResume.
                        ToastManager.showShortToast(HotShopListActivity.this,"网络连接失败");

                    }
                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the link for one item by pddId. On SUCCESS it opens the schemaUrl of the last array
     * entry; on LOGIN_NO_DUO_DUO it opens the saved schemaUrl payload instead.
     */
    private void getShopSchemaUrl(String pddGoodsId){
        //获取token
        SharedPreferences sharedPreferences = getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
        String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization",token);
        // pddGoodsId is appended to the query string as is, without encoding.
        OkGo.<String>get("https://www.shop-backend.example/app/pdd/queryGoods?pddId="+pddGoodsId)
                .tag(this)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String result = response.body();


                        try {
                            Log.i("DSKFJSKMVlmgfmg",result);

                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // getString throws when data is absent, which jumps to the catch
                            // without opening anything.
                            String data =  jsonObject.getString("data");

                            if (code == AppConfig.SUCCESS){
                                String goodsSchemaUrl ="";
                                JSONArray jsonArray = new JSONArray(data);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject goodsObject = jsonArray.getJSONObject(i);

                                    // Each entry overwrites goodsSchemaUrl, so only the last
                                    // entry's link is opened.
                                    goodsSchemaUrl = goodsObject.optString("schemaUrl",null);
                                }
                                openShop(goodsSchemaUrl);
                            }

                            //如果是账号有问题需要重新登录，这里使用安卓存储的shemaUrl
                            if (code == AppConfig.LOGIN_NO_DUO_DUO){
                                //拉起拼多多
                                openShop(schemaUrl);

                            }

                        } catch (JSONException e) {
                            // JSON errors are logged. Any other exception, such as no app handling
                            // the link, is dropped silently.
                            e.printStackTrace();
                        } catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast; nothing is opened.
                        ToastManager.showShortToast(HotShopListActivity.this,"网络连接失败");

                    }
                });
    }

    @Override
    protected int setLayout() {
        // The layout must provide iv_hide and rcv_data for the view binding.
        return R.layout.activity_hot_shop_list;
    }
}
