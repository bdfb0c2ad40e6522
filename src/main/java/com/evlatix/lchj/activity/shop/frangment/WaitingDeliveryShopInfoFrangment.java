/*
 * Shows one tab of shop orders as a list that grows page by page, with one goods row nested inside
 * each order row. getInstance stores the title and tab type, and onCreate reads them back.
 * initData builds the adapter, loads page 1 and wires pull-to-refresh and load-more, which all end
 * in getOrderData. getOrderData posts the page number and size, then keeps only the records whose
 * status matches the active filter and adds them through addOrderInfo. pageNo, shopOrderInfoList
 * and eventNumber are shared by these paths, and a code-189 event on a type-1 tab swaps the filter
 * and reloads from page 1.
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

public class WaitingDeliveryShopInfoFrangment extends BaseFragment {

    private View view;
    private String mTitle;
    /**
     * Starts at 111 but onCreate always replaces it with the "type" argument. With no event it is
     * the status filter used by getOrderData.
     */
    private int openType = 111;
    private MyApplication myApplication;
    private BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder> adapterShopOrder;
    private BaseQuickAdapter<ShopListInfoData, BaseViewHolder> adapterShopOListInfo;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows shown by adapterShopOrder; every load path clears or appends to this same list and then
     * calls notifyDataSetChanged.
     */
    private List<ShopOrderListInfoData> shopOrderInfoList = new ArrayList<>();
    private List<ShopListInfoData> shoInfoList = new ArrayList<>();
    /**
     * One-based page sent in the request body. Load-more increments it, while refresh and the 189
     * event reset it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * 111 means no filter event has arrived yet, so openType is used. Any other value came from a
     * 189 event and replaces openType as the filter.
     */
    private int eventNumber = 111;
    private boolean isOpenUrl = false;

    public static WaitingDeliveryShopInfoFrangment getInstance(String title, int openType) {
        WaitingDeliveryShopInfoFrangment sf = new WaitingDeliveryShopInfoFrangment();
        // Kept as arguments, so a page the system recreates gets its title and type back.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", openType);
        sf.setArguments(args);
        return sf;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString("title");
        openType = getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        // Looks up the title view through getView(), so it must run after the layout from
        // setLayout has been inflated.
        TextView card_title_tv = getView().findViewById(R.id.card_title_tv);
        card_title_tv.setText(mTitle);
    }

    @Override
    protected int setLayout() {
        return R.layout.layout_shop_title_item;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        initOrderAdapter();
        // Loads only while no filter event has set eventNumber; otherwise the 189 handler in
        // receiveEvent has already started the load.
        if (eventNumber == 111) {
            shopOrderInfoList.clear();
            getOrderData();
        }
        isOpenUrl = true;
        Log.i("sklfjskfsfsf", "初始化数据了" + "   " + "等待收货订单" + openType);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
                pageNo = 1;
                shopOrderInfoList.clear();
                adapterShopOrder.notifyDataSetChanged();
                getOrderData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                pageNo++;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                getOrderData();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Sets up the outer order list over shopOrderInfoList, with a vertical layout and spacing.
     * Each bound row builds its own inner goods list.
     */
    private void initOrderAdapter() {
        RecyManager recyManager = new RecyManager();
        recyManager.setBaseVertical(getActivity(), rcv_data);
        recyManager.setItemDecoration(rcv_data, 30, 20, 30, 30);
        adapterShopOrder = new BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder>(R.layout.layout_order_shop_list_item, shopOrderInfoList) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, ShopOrderListInfoData orderData) {
                holder.setText(R.id.tv_order_id, "订单编号： " + orderData.getOrder_id());
                // order_state is the numeric status turned into text by addOrderInfo, so parseInt
                // gets digits. Status 4, kept by filter 3, falls to the default label.
                int orderState = Integer.parseInt(orderData.getOrder_state());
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
                holder.setText(R.id.tv_time, orderData.getOrder_time());
                holder.setText(R.id.tv_order_shop_number, "共 " + orderData.getOrder_shop_number() + "件 支付：");
                holder.setText(R.id.tv_price, orderData.getOrder_price());
                RecyclerView recyclerView = holder.getView(R.id.rcv_shop_data);
                // Each bind makes a new inner list with this order's first item before building
                // that row's adapter, so rows do not share one.
                shoInfoList = new ArrayList<>();
                ShopListInfoData shopListInfoData = new ShopListInfoData();
                // Reads only element 0 of shopData; addOrderInfo always stores exactly one item
                // there.
                shopListInfoData.setShopImg(orderData.getShopData().get(0).getShopImg());
                shopListInfoData.setShopTitle(orderData.getShopData().get(0).getShopTitle());
                shopListInfoData.setShopPrice(GetPriceUtil.getPrice(orderData.getShopData().get(0).getShopPrice(), 1));
                shopListInfoData.setShopNumber(orderData.getShopData().get(0).getShopNumber() + "");
                shoInfoList.add(shopListInfoData);
                initShopAdapter(recyclerView);
            }
        };
        rcv_data.setAdapter(adapterShopOrder);
        adapterShopOrder.setList(shopOrderInfoList);
        adapterShopOrder.notifyDataSetChanged();
    }

    /**
     * Builds the inner adapter over whatever shoInfoList holds right now. It must be called
     * straight after convert refills that field for the current row.
     */
    private void initShopAdapter(RecyclerView recyclerView) {
        RecyManager recyManager = new RecyManager();
        recyManager.setBaseVertical(getActivity(), recyclerView);
        recyManager.setItemDecoration(recyclerView, 30, 20, 30, 30);
        adapterShopOListInfo = new BaseQuickAdapter<ShopListInfoData, BaseViewHolder>(R.layout.layout__my_order_shop_info_item, shoInfoList) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, ShopListInfoData shopData) {
                holder.setText(R.id.tv_shop_title, shopData.getShopTitle());
                holder.setText(R.id.tv_price, shopData.getShopPrice());
                holder.setText(R.id.tv_number, "x" + shopData.getShopNumber());
                ImageView imageView = holder.getView(R.id.iv_shop_img);
                // The launcher icon is shown while the image loads and if loading fails.
                Glide.with(getActivity()).load(shopData.getShopImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
            }
        };
        recyclerView.setAdapter(adapterShopOListInfo);
        adapterShopOListInfo.setList(shoInfoList);
        adapterShopOListInfo.notifyDataSetChanged();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 189:
                if (openType == 1) {
                    isOpenUrl = false;
                    OrderSelectNumberData numberData = (OrderSelectNumberData) event.getData();
                    eventNumber = numberData.getNumber();
                    Log.i("sd36adkfjskfsf", eventNumber + "等待收货");
                    pageNo = 1;
                    // The view, and so refreshLayout, is gone while the page is off screen.
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    shopOrderInfoList.clear();
                    adapterShopOrder.notifyDataSetChanged();
                    getOrderData();
                }
            default:
                break;
        }
    }

    /**
     * The body carries only paging params; the status filter is never sent and is applied to the
     * returned records locally, so a page can add fewer than pageSize rows.
     */
    private void getOrderData() {
        String hostUrl = "https://www.shop-api.example/";
        String orderListPath = "app/pdd/orderListRange";
        int orderFilter;
        SharedPreferences preferences = getActivity() != null ? getActivity().getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE) : null;
        String token = preferences.getString(SaveAPPData.TOKEN, null);
        HttpHeaders httpHeaders = new HttpHeaders();
        // The stored token is sent unchanged as the Authorization header.
        httpHeaders.put("Authorization", token);
        Gson gson = new Gson();
        SetOrderVaueData setOrderVaueData = new SetOrderVaueData();
        GetPageData getPageData = new GetPageData();
        getPageData.setPageNo(pageNo);
        getPageData.setPageSize(pageSize);
        setOrderVaueData.setParams(getPageData);
        String vaueData = gson.toJson(setOrderVaueData);
        Log.i("dkcnchfnmgjgvv", vaueData);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, vaueData);
        // Example: openType 1 with no event gives filter 1; after a 189 event carrying 3, the
        // filter becomes 3 for every later page.
        if (eventNumber == 111) {
            orderFilter = openType;
        } else {
            orderFilter = eventNumber;
        }
        // Tagged with this fragment, so OkGo can find or cancel its requests by that tag.
        OkGo.<String>post(hostUrl + orderListPath).tag(this).upRequestBody(body).headers(httpHeaders).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String orderData = response.body();
                try {
                    GetOrderDataUtil getOrderDataUtil = gson.fromJson(orderData, GetOrderDataUtil.class);
                    // Example: with 2 pages in total, a load-more that reaches pageNo 3 disables
                    // load-more, shows the no-more-data toast and returns without touching the
                    // list.
                    if (pageNo > getOrderDataUtil.getData().getPages()) {//当前页数大于总页数结束
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (getActivity() != null) {
                            ToastManager.showShortToast(getActivity(), "没有数据了");
                        }
                        return;
                    }
                    Log.i("sdffkmskfsfsfg", orderFilter + "待收货");
                    // A first page replaces the list instead of appending, whether it came from
                    // initData, refresh or an event.
                    if (pageNo == 1) {
                        shopOrderInfoList.clear();
                    }
                    // Filter-to-status mapping: 1 keeps status 1, 2 keeps 2, 3 keeps 4, 0 keeps
                    // all records. Any other filter value adds nothing.
                    for (int i = 0; i < getOrderDataUtil.getData().getRecords().size(); i++) {
                        if (orderFilter == 1 && getOrderDataUtil.getData().getRecords().get(i).getOrderStatus() == 1) {
                            addOrderInfo(getOrderDataUtil, i);
                        } else if (orderFilter == 2 && getOrderDataUtil.getData().getRecords().get(i).getOrderStatus() == 2) {
                            addOrderInfo(getOrderDataUtil, i);
                        } else if (orderFilter == 3 && getOrderDataUtil.getData().getRecords().get(i).getOrderStatus() == 4) {
                            addOrderInfo(getOrderDataUtil, i);
                        } else if (orderFilter == 0) {
                            addOrderInfo(getOrderDataUtil, i);
                        }
                    }
                } catch (Exception e) {
                }
                // Runs even when parsing threw, so rows added before the failure are still shown.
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
     * Copies record i of the response into one order row, adding it to shopOrderInfoList with a
     * single nested goods item.
     */
    private void addOrderInfo(GetOrderDataUtil getOrderDataUtil, int i) {
        ShopOrderListInfoData shopOrderListInfoData = new ShopOrderListInfoData();
        shopOrderListInfoData.setOrder_id(getOrderDataUtil.getData().getRecords().get(i).getOrderSn());
        shopOrderListInfoData.setOrder_state(getOrderDataUtil.getData().getRecords().get(i).getOrderStatus() + "");
        shopOrderListInfoData.setOrder_time(getOrderDataUtil.getData().getRecords().get(i).getOrderPayTime());
        shopOrderListInfoData.setOrder_shop_number(getOrderDataUtil.getData().getRecords().get(i).getGoodsQuantity() + "");
        shopOrderListInfoData.setOrder_price(getOrderDataUtil.getData().getRecords().get(i).getGoodsTotalPrice() + "");
        List<ShopListInfoData> shopInfoList = new ArrayList<>();
        shopInfoList.clear();
        ShopListInfoData shopInfoData = new ShopListInfoData();
        shopInfoData.setShopImg(getOrderDataUtil.getData().getRecords().get(i).getGoodsThumbnailUrl());
        shopInfoData.setShopTitle(getOrderDataUtil.getData().getRecords().get(i).getGoodsName());
        // goodsPrice is divided by 100 as a float. Example: "1999" gives 19.99, stored as "19.99".
        // Non-numeric text throws, and that is caught in onSuccess.
        shopInfoData.setShopPrice(Float.parseFloat(getOrderDataUtil.getData().getRecords().get(i).getGoodsPrice()) / 100 + "");
        shopInfoData.setShopNumber(getOrderDataUtil.getData().getRecords().get(i).getGoodsQuantity() + "");
        shopInfoList.add(shopInfoData);
        shopOrderListInfoData.setShopData(shopInfoList);
        shopOrderInfoList.add(shopOrderListInfoData);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }
}
