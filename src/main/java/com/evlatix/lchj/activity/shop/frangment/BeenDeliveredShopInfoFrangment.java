/*
 * Shows a paged list of the user's shop orders in a pull-to-refresh container, filtering by order
 * status on the device. initData builds the outer adapter. getOrderData then posts the page number
 * and size with the stored token and, on success, turns each record that passes the filter into a
 * row through addOrderInfo. Refresh, load-more and a bus event with code 189 all adjust pageNo and
 * the shared order list before calling the same getOrderData. Each outer row's bind builds a
 * one-item inner list and a new inner adapter to show the order's first goods item.
 */
package com.evlatix.lchj.activity.shop.frangment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.evlatix.lchj.MyApplication;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.BaseFragment;
import com.evlatix.lchj.activity.shop.util.GetOrderDataUtil;
import com.evlatix.lchj.activity.shop.util.GetPageData;
import com.evlatix.lchj.activity.shop.util.OrderSelectNumberData;
import com.evlatix.lchj.activity.shop.util.SetOrderVaueData;
import com.evlatix.lchj.activity.shop.util.ShopListInfoData;
import com.evlatix.lchj.activity.shop.util.ShopOrderListInfoData;
import com.evlatix.lchj.activity.util.RecyManager;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.GetPriceUtil;
import com.evlatix.lchj.util.ToastManager;
import com.evlatix.lchj.util.eventbus.Event;
import com.evlatix.lchj.util.eventbus.EventBusUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class BeenDeliveredShopInfoFrangment extends BaseFragment {
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View view;
    private String mTitle;
    /**
     * This default is replaced in onCreate by the "type" argument. A missing argument reads as 0,
     * which keeps every order.
     */
    private int openType = 111;
    /**
     * Backs the outer adapter. addOrderInfo appends rows to it, and it is emptied before a page-1
     * load.
     */
    private List<ShopOrderListInfoData> shopOrderInfoList = new ArrayList<>();
    private BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder> adapterShopOrder;
    private List<ShopListInfoData> shoInfoList = new ArrayList<>();
    private BaseQuickAdapter<ShopListInfoData, BaseViewHolder> adapterShopOListInfo;
    /**
     * The page requested next. Refresh and the 189 event reset it to 1, and load-more adds 1
     * before fetching.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private MyApplication myApplication;
    /**
     * 111 means no event has set a filter yet. initData and getOrderData both test for this value.
     */
    private int eventNumber = 111;
    //设置是否开启数据更新
    private boolean isOpenUrl = false;

    /**
     * openType picks the status filter: 1, 2 and 3 keep statuses 1, 2 and 4, 0 keeps every order,
     * and other values keep none.
     */
    public static BeenDeliveredShopInfoFrangment getInstance(String title, int openType) {
        BeenDeliveredShopInfoFrangment sf = new BeenDeliveredShopInfoFrangment();
        // Kept as arguments, so a page the system recreates gets its title and type back.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", openType);
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Only a fragment created with openType 2 reacts. The event's number then replaces
            // openType as the filter for this load and all later ones, which start from page 1.
            case 189:
                if (openType == 2) {
                    isOpenUrl = false;
                    // The event data must be an OrderSelectNumberData; any other type throws
                    // ClassCastException here.
                    OrderSelectNumberData orderSelectNumberData = (OrderSelectNumberData) event.getData();
                    eventNumber = orderSelectNumberData.getNumber();
                    Log.i("sd36adkfjskfsf", eventNumber + "已收货订单");
                    pageNo = 1;
                    // The view, and so refreshLayout, is gone while the page is off screen.
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Clearing and notifying at once removes the old rows from the screen before
                    // the new page arrives.
                    shopOrderInfoList.clear();
                    adapterShopOrder.notifyDataSetChanged();
                    getOrderData();
                }
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.layout_shop_title_item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by getInstance. Title and type are read once here and
        // used later by initView and getOrderData.
        mTitle = getArguments().getString("title");
        openType = getArguments().getInt("type");
    }


    @Override
    protected void initView() {
        // This runs once the view exists, so getView() returns the inflated layout that holds the
        // title label.
        TextView card_title_tv = getView().findViewById(R.id.card_title_tv);
        card_title_tv.setText(mTitle);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {


        // The adapter has to exist before any fetch, because the response handler notifies it.
        initOrderAdapter();
        // Only a setup with no event filter loads here. Once eventNumber has changed, loads come
        // from the event handler and the two listeners.
        if (eventNumber == 111) {
            shopOrderInfoList.clear();
            getOrderData();
        }
        isOpenUrl = true;
        Log.i("sklfjskfsfsf", "初始化数据了  已经收货订单" + openType);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both indicators are closed before the request goes out, so they never wait for
                // the reply.
                refreshLayout.finishRefresh(2000);
                refreshLayout.finishRefresh();
                pageNo = 1;
                refreshLayout.finishLoadMore();
                // An earlier load that ran past the last page may have switched load-more off. A
                // refresh starts over, so it is switched back on.
                refreshLayout.setEnableLoadMore(true);
                // onSuccess also clears the list on page 1, so page 1 always replaces what was
                // shown.
                shopOrderInfoList.clear();
                adapterShopOrder.notifyDataSetChanged();
                getOrderData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // pageNo advances before the request. For example, with pages = 3 and pageNo now
                // 4, the reply adds nothing and load-more is switched off.
                pageNo++;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                getOrderData();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

    }

    private void initOrderAdapter() {
        // Makes the list vertical and adds item spacing of 30, 20, 30 and 30 (left, top, right,
        // bottom) through RecyManager.
        RecyManager manager = new RecyManager();
        manager.setBaseVertical(getActivity(), rcv_data);
        int left = 30;
        int top = 20;
        int right = 30;
        int bottom = 30;
        manager.setItemDecoration(rcv_data, left, top, right, bottom);
        adapterShopOrder = new BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder>(R.layout.layout_order_shop_list_item, shopOrderInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, ShopOrderListInfoData item) {
                holder.setText(R.id.tv_order_id, "订单编号： " + item.getOrder_id());
                // order_state holds the status number that addOrderInfo stored as text. Statuses 1
                // and 2 each get their own label, and any other value, such as 4, gets the third
                // label.
                int orderState = Integer.parseInt(item.getOrder_state());
                switch (orderState) {
                    case 1:
                        holder.setText(R.id.tv_order_state, "待收货");
                        break;
                    case 2:
                        holder.setText(R.id.tv_order_state, "已收货");
                        break;

                    default:
                        holder.setText(R.id.tv_order_state, "售后");
                        break;
                }
                holder.setText(R.id.tv_time, item.getOrder_time());
                // The item count comes from the goods quantity that addOrderInfo copied into
                // order_shop_number.
                holder.setText(R.id.tv_order_shop_number, "共 " + item.getOrder_shop_number() + "件 支付：");
                holder.setText(R.id.tv_price, item.getOrder_price());
                //初始化第二个recycleView 加载一条数据
                RecyclerView rcv_shop_data = holder.getView(R.id.rcv_shop_data);
                // Each bind puts a new list in the field, holding only the first goods item of this
                // order, and attaches a new inner adapter to this row's RecyclerView.
                shoInfoList = new ArrayList<>();
                ShopListInfoData shopListInfoData = new ShopListInfoData();
                // Only the first goods item is shown. addOrderInfo always stores exactly one.
                shopListInfoData.setShopImg(item.getShopData().get(0).getShopImg());
                shopListInfoData.setShopTitle(item.getShopData().get(0).getShopTitle());
                shopListInfoData.setShopPrice(GetPriceUtil.getPrice(item.getShopData().get(0).getShopPrice(), 1));
                shopListInfoData.setShopNumber(item.getShopData().get(0).getShopNumber() + "");
                shoInfoList.add(shopListInfoData);
                // A new inner adapter is built on every bind, so adapterShopOListInfo ends up
                // holding the adapter of the row bound last.
                initShopAdapter(rcv_shop_data);
            }
        };
        rcv_data.setAdapter(adapterShopOrder);
        adapterShopOrder.setList(shopOrderInfoList);
        adapterShopOrder.notifyDataSetChanged();
    }

    private void initShopAdapter(RecyclerView recylerView) {
        RecyManager manager = new RecyManager();
        manager.setBaseVertical(getActivity(), recylerView);
        int left = 30;
        int top = 20;
        int right = 30;
        int bottom = 30;
        manager.setItemDecoration(recylerView, left, top, right, bottom);
        // The adapter takes the list shoInfoList holds at this moment. Each row's adapter
        // therefore keeps its own one-item list even after the next bind replaces the field.
        adapterShopOListInfo = new BaseQuickAdapter<ShopListInfoData, BaseViewHolder>(R.layout.layout__my_order_shop_info_item, shoInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, ShopListInfoData item) {
                holder.setText(R.id.tv_shop_title, item.getShopTitle());
                holder.setText(R.id.tv_price, item.getShopPrice());
                holder.setText(R.id.tv_number, "x" + item.getShopNumber());
                // Glide shows the launcher icon while the image loads and also when loading fails.
                Glide.with(getActivity())
                        .load(item.getShopImg()).placeholder(R.mipmap.ic_launcher).
                        error(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv_shop_img));
            }
        };
        recylerView.setAdapter(adapterShopOListInfo);
        adapterShopOListInfo.setList(shoInfoList);
        adapterShopOListInfo.notifyDataSetChanged();
    }


    private void getOrderData() {
        // The token is read from private preferences on every call, so a new login takes effect on
        // the next page.
        SharedPreferences sharedPreferences = null;
        if (getActivity() != null) {
            sharedPreferences = getActivity().getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);
        }
        String token = sharedPreferences.getString(SaveAPPData.TOKEN, null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        Gson gson = new Gson();
        SetOrderVaueData params = new SetOrderVaueData();
        GetPageData pageData = new GetPageData();
        pageData.setPageNo(pageNo);
        pageData.setPageSize(pageSize);
        // Only paging goes to the server. The status filter is applied to the returned records in
        // onSuccess, so a page can yield fewer than 15 rows, or none.
        params.setParams(pageData);
        String requestJson = gson.toJson(params);
        Log.i("dkcnchfnmgjgvv", requestJson);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, requestJson);
        // The filter is openType until an event sets eventNumber; after that the event number
        // wins.
        int orderFilter;
        if (eventNumber == 111) {
            orderFilter = openType;
        } else {
            orderFilter = eventNumber;
        }
        // The callback captures orderFilter as it was when the request was sent. An event that
        // changes eventNumber before the reply arrives does not affect this page.
        OkGo.<String>post("https://www.shop-api.example/app/pdd/orderListRange")
                .tag(this)
                .upRequestBody(requestBody)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            GetOrderDataUtil getOrderData = gson.fromJson(body, GetOrderDataUtil.class);
                            // pageNo is read when the reply arrives. Past the last page, nothing
                            // is added, load-more is switched off and the current rows stay.
                            if (pageNo > getOrderData.getData().getPages()) {
                                // The view may already be destroyed when the reply comes back.
                                if (refreshLayout != null) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                if (getActivity() != null) {
                                    ToastManager.showShortToast(getActivity(), "没有数据了");
                                }
                                return;
                            }
                            Log.i("sdffkmskfsfsfg", orderFilter + "已收货订单");
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNo == 1) {
                                shopOrderInfoList.clear();
                            }
                            // For example, with orderFilter 3, a record with status 4 is added and
                            // one with status 3 is skipped. With 0, every record is added.
                            for (int i = 0; i < getOrderData.getData().getRecords().size(); i++) {
                                if (orderFilter == 1 && getOrderData.getData().getRecords().get(i).getOrderStatus() == 1) {
                                    addOrderInfo(getOrderData, i);
                                } else if (orderFilter == 2 && getOrderData.getData().getRecords().get(i).getOrderStatus() == 2) {
                                    addOrderInfo(getOrderData, i);
                                } else if (orderFilter == 3 && getOrderData.getData().getRecords().get(i).getOrderStatus() == 4) {
                                    addOrderInfo(getOrderData, i);
                                } else if (orderFilter == 0) {
                                    addOrderInfo(getOrderData, i);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // This runs whether or not parsing finished, so rows added before an
                        // exception still appear.
                        adapterShopOrder.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getActivity() != null) {
                            ToastManager.showShortToast(getActivity(), "网络连接失败");
                        }
                    }
                });

    }

    /**
     * Maps record i to a row with one goods item. The goods quantity fills both the order's item
     * count and the item's own count.
     */
    private void addOrderInfo(GetOrderDataUtil getOrderData, int i) {
        ShopOrderListInfoData info = new ShopOrderListInfoData();
        info.setOrder_id(getOrderData.getData().getRecords().get(i).getOrderSn());
        info.setOrder_state(getOrderData.getData().getRecords().get(i).getOrderStatus() + "");
        info.setOrder_time(getOrderData.getData().getRecords().get(i).getOrderPayTime());
        info.setOrder_shop_number(getOrderData.getData().getRecords().get(i).getGoodsQuantity() + "");
        info.setOrder_price(getOrderData.getData().getRecords().get(i).getGoodsTotalPrice() + "");
        List<ShopListInfoData> shopInfoList = new ArrayList<>();
        shopInfoList.clear();
        ShopListInfoData listInfoData = new ShopListInfoData();
        listInfoData.setShopImg(getOrderData.getData().getRecords().get(i).getGoodsThumbnailUrl());
        listInfoData.setShopTitle(getOrderData.getData().getRecords().get(i).getGoodsName());
        // The price string is divided by 100 as a float, so "2590" becomes 25.9 and the text
        // "25.9". A non-numeric string throws, and the catch in onSuccess ends processing of that
        // page.
        float shopPrice = Float.parseFloat(getOrderData.getData().getRecords().get(i).getGoodsPrice()) / 100;
        listInfoData.setShopPrice(shopPrice + "");
        listInfoData.setShopNumber(getOrderData.getData().getRecords().get(i).getGoodsQuantity() + "");
        shopInfoList.add(listInfoData);
        info.setShopData(shopInfoList);
        shopOrderInfoList.add(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when this fragment is currently registered with the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }


}
