/*
 * Shows pages of orders in a pull-to-refresh list, each row nesting a one-item list with that
 * order's product. initData builds the outer adapter over shopOrderInfoList, loads the first page
 * unless an event has set a filter, and wires refresh (back to page 1) and load-more (next page).
 * getOrderData posts the page number and size with the stored token, and its callback keeps the
 * records whose status matches the active filter, turns them into rows through addOrderInfo and
 * notifies the adapter. pageNo, eventNumber and shopOrderInfoList are shared by these paths, and
 * event code 189 on a type-3 page swaps the filter and reloads from page 1.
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

import org.greenrobot.eventbus.EventBus;

public class ShopInfoFrangment extends BaseFragment {

    private MyApplication myApplication;
    /**
     * Set from the "type" argument in onCreate; it is the order filter while no event has set one,
     * and only a page with type 3 reacts to event code 189.
     */
    private int openType = 111;
    private View view;



    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String mTitle;

    private BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder> adapterShopOrder;
    private BaseQuickAdapter<ShopListInfoData, BaseViewHolder> adapterShopOListInfo;
    private List<ShopOrderListInfoData> shopOrderInfoList = new ArrayList<>();
    private List<ShopListInfoData> shoInfoList = new ArrayList<>();
    /**
     * Page requested next, counted from 1: refresh and events reset it to 1, load-more adds one,
     * and a response with pageNo above its page count turns load-more off.
     */
    private int pageNo = 1;
    /**
     * Records asked for per request; the status filter is applied on the device afterwards, so a
     * page of 15 records can add fewer rows.
     */
    private int pageSize = 15;

    public static ShopInfoFrangment getInstance(String title,int type) {
        ShopInfoFrangment sf = new ShopInfoFrangment();
        // Kept as arguments, so a page the system recreates gets its title and type back.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        sf.setArguments(args);
        return sf;
    }

    // 111 means no order filter has been selected via event yet
    private int eventNumber = 111;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so instances are expected to come from
        // getInstance.
        mTitle = getArguments().getString("title");
        openType = getArguments().getInt("type");


    }

    @Override
    protected void initView() {
        TextView card_title_tv = getView().findViewById(R.id.card_title_tv);
        card_title_tv.setText(mTitle);





    }

    @Override
    protected void initData() {
        // The adapter has to exist before any load, since the response callback and both refresh
        // listeners call adapterShopOrder.notifyDataSetChanged.
        initOrderAdapter();
        /**
         * 获取订单数据
         */

        if(eventNumber == 111){
            // Any other eventNumber means receiveEvent has already cleared the list and requested
            // data for its filter, so this first load is skipped.
            shopOrderInfoList.clear();
            getOrderData();
        }


        isOpenUrl = true;
        Log.i("sklfjskfsfsf","初始化数据了   售后订单"+openType);
        //刷新
        ClassicsHeader refreshHeaderView = new ClassicsHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeaderView);
        //加载
        ClassicsFooter refreshFooterView = new ClassicsFooter(getActivity());
        refreshLayout.setRefreshFooter(refreshFooterView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over: both indicators are closed, load-more is enabled
                // again, and page 1 is fetched into an emptied list.
                refreshLayout.finishRefresh(2000);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
                pageNo = 1;
                shopOrderInfoList.clear();
                // Notified right after the clear so old rows leave the screen at once instead of
                // staying until the response arrives.
                adapterShopOrder.notifyDataSetChanged();
                getOrderData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Incremented before the request because getOrderData builds its body from the
                // pageNo field; with pageNo at 2, this call asks for page 3.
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

    private void initOrderAdapter() {
        RecyManager recyManager = new RecyManager();
        recyManager.setBaseVertical(getActivity(), rcv_data);//线性
        recyManager.setItemDecoration(rcv_data, 30, 20, 30, 30);

        adapterShopOrder = new BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder>(R.layout.layout_order_shop_list_item,shopOrderInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, ShopOrderListInfoData item) {
                holder.setText(R.id.tv_order_id,"订单编号： "+item.getOrder_id());
                // order_state holds the status number as text, set by addOrderInfo; 1 shows 待收货, 2
                // shows 已收货, and any other value, such as 4, keeps 售后.
                int orderState = Integer.parseInt(item.getOrder_state());
                String titleOrderState = "售后";
                switch (orderState){
                    case 1:
                        titleOrderState = "待收货";
                        break;
                    case 2:
                        titleOrderState = "已收货";
                        break;
                }
                holder.setText(R.id.tv_order_state,titleOrderState);
                holder.setText(R.id.tv_time,item.getOrder_time());
                holder.setText(R.id.tv_order_shop_number,"共 "+item.getOrder_shop_number()+"件 支付：");
                holder.setText(R.id.tv_price,item.getOrder_price());

                RecyclerView rcv_shop_data = holder.getView(R.id.rcv_shop_data);

                // shoInfoList becomes a new list holding this row's first product, then a new inner
                // adapter is set on this row's RecyclerView, so no two rows share a list.
                shoInfoList = new ArrayList<>();

                ShopListInfoData data = new ShopListInfoData();
                // Only the first product is shown; addOrderInfo gives every row exactly one, so
                // index 0 exists for rows it built.
                data.setShopImg(item.getShopData().get(0).getShopImg());
                data.setShopTitle(item.getShopData().get(0).getShopTitle());
                data.setShopPrice(GetPriceUtil.getPrice(item.getShopData().get(0).getShopPrice(),1));
                data.setShopNumber(""+item.getShopData().get(0).getShopNumber());
                shoInfoList.add(data);

                initShopAdapter(rcv_shop_data);

            }
        };

        rcv_data.setAdapter(adapterShopOrder);

        adapterShopOrder.setList(shopOrderInfoList);
        adapterShopOrder.notifyDataSetChanged();
    }

    /**
     * Builds a new inner adapter over whatever shoInfoList holds at the call, so convert must
     * assign and fill that field first.
     */
    private void initShopAdapter(RecyclerView rcv_shop_data) {
        RecyManager recyManager = new RecyManager();
        recyManager.setBaseVertical(getActivity(), rcv_shop_data);//线性
        recyManager.setItemDecoration(rcv_shop_data, 30, 20, 30, 30);

        adapterShopOListInfo = new BaseQuickAdapter<ShopListInfoData, BaseViewHolder>(R.layout.layout__my_order_shop_info_item,shoInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, ShopListInfoData item) {
                holder.setText(R.id.tv_shop_title,item.getShopTitle());
                holder.setText(R.id.tv_price,item.getShopPrice());
                holder.setText(R.id.tv_number,"x"+item.getShopNumber());

                // The launcher icon stands in while the image loads and replaces it if loading
                // fails.
                Glide.with(getActivity())
                        .load(item.getShopImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into((ImageView) holder.getView(R.id.iv_shop_img));

            }
        };

        rcv_shop_data.setAdapter(adapterShopOListInfo);

        adapterShopOListInfo.setList(shoInfoList);
        adapterShopOListInfo.notifyDataSetChanged();
    }

    @Override
    protected int setLayout() {

        return R.layout.layout_shop_title_item;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);

        // Only event code 189 is handled, and only by the page opened with type 3; other pages
        // keep their argument filter.
        if (event.getCode() == 189) {
            if( openType == 3){
                isOpenUrl = false;
                // The event's data must be an OrderSelectNumberData, or the cast throws; its
                // number becomes the filter for every later request of this page.
                eventNumber = ((OrderSelectNumberData) event.getData()).getNumber();
                Log.i("sd36adkfjskfsf",eventNumber+"售后");
                pageNo = 1;
                // The view, and so refreshLayout, is gone while the page is off screen.
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(true);
                }
                shopOrderInfoList.clear();
                // Assumes initData has already built adapterShopOrder.
                adapterShopOrder.notifyDataSetChanged();
                getOrderData();
            }

        }

    }

    private void getOrderData() {

        SharedPreferences sharedPreferences = null;
        if(getActivity()!=null){
            // The stored token is read from this preferences file and sent as the Authorization
            // header.
            sharedPreferences= getActivity().getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);//取回保存的用户信息
        }

        String token = sharedPreferences.getString(SaveAPPData.TOKEN,null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization",token);

        Gson gson = new Gson();
        // The body only carries params with pageNo and pageSize; no status filter goes to the
        // server.
        SetOrderVaueData params = new SetOrderVaueData();
        GetPageData data = new GetPageData();
        data.setPageNo(pageNo);
        data.setPageSize(pageSize);
        params.setParams(data);

        String jsonInfo = gson.toJson(params);
        Log.i("dkcnchfnmgjgvv",jsonInfo);

        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonInfo);
        // The filter is eventNumber once an event set it, else openType; e.g. eventNumber 111 and
        // openType 2 give filter 2.
        int filter = eventNumber;
        if(eventNumber == 111){
            filter = openType;
        }

        // Copied into a local the callback can capture, fixing the filter at send time so an event
        // arriving mid-request does not change how this response is filtered.
        int orderFilter = filter;
        OkGo.<String>post("https://api.shop.example/app/pdd/orderListRange")
                .tag(this)
                .upRequestBody(body)
                .headers(headers)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        String dataInfo = response.body();
                        try{
                            GetOrderDataUtil orderDataUtil = gson.fromJson(dataInfo,GetOrderDataUtil.class);

                            // Past the last page, e.g. pageNo 4 with 3 pages, load-more is
                            // switched off, a toast says there is no more data, and the return
                            // skips adding rows and the final notify.
                            if (pageNo>orderDataUtil.getData().getPages()){
                                if (refreshLayout != null){
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                if(getActivity()!=null){
                                    ToastManager.showShortToast(getActivity(), "没有数据了");
                                }

                                return;
                            }
                            Log.i("sdffkmskfsfsfg",orderFilter+"售后订单");
                            // Page 1 replaces the rows, so a reload never shows leftovers next to
                            // the fresh first page; later pages append.
                            if (pageNo == 1){
                                shopOrderInfoList.clear();
                            }

                            // Filter 1 keeps status 1, filter 2 keeps status 2, filter 3 keeps
                            // status 4, filter 0 keeps every record, and any other filter adds
                            // none.
                            for (int i = 0; i < orderDataUtil.getData().getRecords().size(); i++) {
                                if(orderFilter == 1){
                                    if(orderDataUtil.getData().getRecords().get(i).getOrderStatus() == 1){
                                        addOrderInfo(orderDataUtil,i);
                                    }
                                }else if(orderFilter == 2){
                                    if(orderDataUtil.getData().getRecords().get(i).getOrderStatus() == 2){
                                        addOrderInfo(orderDataUtil,i);
                                    }

                                }else if(orderFilter == 3){
                                    if(orderDataUtil.getData().getRecords().get(i).getOrderStatus() == 4){
                                        addOrderInfo(orderDataUtil,i);
                                    }
                                }else if(orderFilter == 0){
                                    addOrderInfo(orderDataUtil,i);
                                }

                            }


                        } catch (Exception e) {

                        }

                        // Runs after the try whether or not parsing threw, so rows added before a
                        // failure are still shown.
                        adapterShopOrder.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // The toast is shown only while the fragment is attached to an activity.
                        if(getActivity()!=null){
                            ToastManager.showShortToast(getActivity(), "网络连接失败");
                        }

                    }
                });



    }

    /**
     * 添加订单信息
     * @param orderDataUtil
     * @param position
     */
    private void addOrderInfo(GetOrderDataUtil orderDataUtil, int position) {
        // Copies one record into a row model: text fields for the order plus a one-item product
        // list that convert later reads at index 0.
        ShopOrderListInfoData itemDTO = new ShopOrderListInfoData();
        itemDTO.setOrder_id(orderDataUtil.getData().getRecords().get(position).getOrderSn());
        // Stored as text such as "4"; convert turns it back into an int to choose the state label.
        itemDTO.setOrder_state(""+orderDataUtil.getData().getRecords().get(position).getOrderStatus());
        itemDTO.setOrder_time(orderDataUtil.getData().getRecords().get(position).getOrderPayTime());
        itemDTO.setOrder_shop_number(""+orderDataUtil.getData().getRecords().get(position).getGoodsQuantity());
        itemDTO.setOrder_price(""+orderDataUtil.getData().getRecords().get(position).getGoodsTotalPrice());

        List<ShopListInfoData> list = new ArrayList<ShopListInfoData>();
        list.clear();

        ShopListInfoData data = new ShopListInfoData();
        data.setShopImg(orderDataUtil.getData().getRecords().get(position).getGoodsThumbnailUrl());
        data.setShopTitle(orderDataUtil.getData().getRecords().get(position).getGoodsName());
        // goodsPrice is text in hundredths, divided by 100: "1990" becomes "19.9"; text that is
        // not a number makes parseFloat throw, which the onSuccess catch takes.
        data.setShopPrice(""+(Float.parseFloat(orderDataUtil.getData().getRecords().get(position).getGoodsPrice())/100f));
        data.setShopNumber(""+ orderDataUtil.getData().getRecords().get(position).getGoodsQuantity());
        list.add(data);

        itemDTO.setShopData(list);

        // Rows are appended in the order the records arrive, and the caller notifies the adapter
        // afterwards.
        shopOrderInfoList.add(itemDTO);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checked first so unregister is called only for a fragment the default bus holds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }
    private boolean isOpenUrl = false;
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
