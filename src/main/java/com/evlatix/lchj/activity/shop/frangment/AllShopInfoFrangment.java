/*
 * Shows one page of the shop order list, with pull-to-refresh and load-more, fetched page by page
 * from the order endpoint with the saved token. The records are filtered on the device: the filter
 * is the page's own type until a code-189 tab event arrives, and from then on it is the event's
 * tab number. Type 1 keeps status 1, 2 keeps status 2, 3 keeps status 4, and 0 keeps every record.
 * Each kept record becomes one ShopOrderListInfoData with a one-product sub-list, and each row
 * renders that product in its own nested RecyclerView. shopOrderInfoList is the single list behind
 * the row adapter; refresh, events and page-1 responses clear it, and responses append to it.
 */
package com.evlatix.lchj.activity.shop.frangment;

import android.app.Activity;
import android.content.Context;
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
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部订单
 */
public class AllShopInfoFrangment extends BaseFragment {
    //region 定义
    private String mTitle;
    /**
     * Replaced in onCreate by the "type" argument. Only an instance whose type is 0 responds to
     * tab events in receiveEvent.
     */
    private int openType = 111;
    //刷新数据
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    private View view;

    //region 适配器 数据储存
    private BaseQuickAdapter<ShopOrderListInfoData,BaseViewHolder> adapterShopOrder;//订单数据适配器
    /**
     * The same list object is handed to the adapter, so it is always changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<ShopOrderListInfoData> shopOrderInfoList = new ArrayList<>();//订单数据
    /**
     * Replaced with a fresh list on every row bind, just before initShopAdapter reads it.
     */
    private List<ShopListInfoData> shoInfoList = new ArrayList<>();//商品数据
    private BaseQuickAdapter<ShopListInfoData,BaseViewHolder> adapterShopOListInfo;//商品标题内容适配器

    private MyApplication myApplication;

    //region 分页
    //第几页
    private int pageNo = 1;
    //每页几条
    private int pageSize = 15;
    //endregion

    private int eventNumber = 111;
    private boolean isOpenUrl = false;
    //endregion

    /**
     * 点击切换开启数据
     * @param title
     * @param orderType 0 代表全部 1代表代收货  2 已收货  3 代表售后
     * @return
     */
    public static AllShopInfoFrangment getInstance(String title,int orderType) {
        // For example, getInstance("待收货", 1) stores title "待收货" and type 1, which onCreate reads
        // back.
        AllShopInfoFrangment fragment = new AllShopInfoFrangment();
        // Kept as arguments, so a page the system recreates gets its title and type back.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment is built through getInstance, so other
        // construction leaves getArguments() null here.
        mTitle = getArguments().getString("title");
        openType = getArguments().getInt("type");

    }

    /**
     * getView() is non-null only once the layout from setLayout has been inflated, and this relies
     * on it.
     */
    @Override
    protected void initView() {
        ((TextView)getView().findViewById(R.id.card_title_tv)).setText(mTitle);
    }

    @Override
    protected void initData() {
        // The adapter is created first because both the fetch callback and the refresh listener
        // call adapterShopOrder.notifyDataSetChanged.
        initOrderAdapter();
        // eventNumber stays 111 until a tab event sets it. After that, a rebuilt view reuses the
        // rows already held in shopOrderInfoList instead of fetching again.
        if(eventNumber == 111){
            shopOrderInfoList.clear();
            getOrderData();
        }
        isOpenUrl = true;
        Log.i("sklfjskfsfsf","初始化数据了  全部订单"+openType);
        //加载下拉刷新控件
        //设置 Header 为 经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //设置 Footer 为 经典风格
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //刷新的时候做的改变
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed at once, not when the request returns. The fetch then runs
                // in the background.
                refreshLayout.finishRefresh(2000);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Load-more is turned back on because a response past the last page disables it.
                refreshLayout.setEnableLoadMore(true);
                //每次刷新都需要初始化
                pageNo = 1;
                // The list is emptied and shown empty before the fetch, so old rows do not linger
                // while page 1 loads.
                shopOrderInfoList.clear();
                adapterShopOrder.notifyDataSetChanged();
                getOrderData();
            }
        });
        //上拉加载的时候做的改变
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // pageNo is increased before the fetch. If it passes the server's page count,
                // onSuccess disables load-more and the value stays there until a refresh or event
                // resets it to 1.
                pageNo ++;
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

    //recyclerview 适配器 显示订单列表
    private void initOrderAdapter(){
        RecyManager manager = new RecyManager();
        manager.setBaseVertical(getActivity(),rcv_data);
        manager.setItemDecoration(rcv_data,30,20,30,30);//间隔
        adapterShopOrder = new BaseQuickAdapter<ShopOrderListInfoData, BaseViewHolder>(R.layout.layout_order_shop_list_item,shopOrderInfoList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ShopOrderListInfoData item) {
                baseViewHolder.setText(R.id.tv_order_id,"订单编号： "+item.getOrder_id());
                // order_state always holds an integer, because addOrderInfo writes it from
                // orderStatus, so parsing succeeds. Statuses 1 and 2 get their own labels, while 4
                // and every other value show the after-sales label.
                switch (Integer.parseInt(item.getOrder_state())){
                    case 1:
                        baseViewHolder.setText(R.id.tv_order_state,"待收货");
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.tv_order_state,"已收货");
                        break;
                    case 4:
                        baseViewHolder.setText(R.id.tv_order_state,"售后");
                        break;
                    default:
                        baseViewHolder.setText(R.id.tv_order_state,"售后");
                        break;
                }
                baseViewHolder.setText(R.id.tv_time,item.getOrder_time());
                baseViewHolder.setText(R.id.tv_order_shop_number,"共 "+item.getOrder_shop_number()+"件 支付：");
                baseViewHolder.setText(R.id.tv_price,item.getOrder_price());
                //region 商品标题 内容的子布局
                final RecyclerView rcv_shop_data = baseViewHolder.getView(R.id.rcv_shop_data);
                // Each row gets a product list of its own, holding just the first product of its
                // order, and get(0) needs shopData to be non-empty.
                shoInfoList = new ArrayList<>();

                ShopListInfoData data = new ShopListInfoData();
                data.setShopImg(item.getShopData().get(0).getShopImg());
                data.setShopTitle(item.getShopData().get(0).getShopTitle());
                data.setShopPrice(GetPriceUtil.getPrice(item.getShopData().get(0).getShopPrice(),1));
                data.setShopNumber(item.getShopData().get(0).getShopNumber()+"");
                shoInfoList.add(data);

                // Each bind builds a new product adapter for this row's nested list.
                initShopAdapter(rcv_shop_data);
                //endregion

            }
        };
        rcv_data.setAdapter(adapterShopOrder);
        adapterShopOrder.setList(shopOrderInfoList);
        adapterShopOrder.notifyDataSetChanged();
    }

    //recyclerview 适配器 显示子布局 商品内容
    private void initShopAdapter(RecyclerView rcv_shop_data){
        RecyManager manager = new RecyManager();
        manager.setBaseVertical(getActivity(),rcv_shop_data);
        manager.setItemDecoration(rcv_shop_data,30,20,30,30);//间隔
        // The adapter reads the shoInfoList field, so it must be created right after convert
        // assigns that field; otherwise the row would show another order's product.
        adapterShopOListInfo = new BaseQuickAdapter<ShopListInfoData, BaseViewHolder>(R.layout.layout__my_order_shop_info_item, shoInfoList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ShopListInfoData item) {
                baseViewHolder.setText(R.id.tv_shop_title,item.getShopTitle());
                baseViewHolder.setText(R.id.tv_price,item.getShopPrice());
                baseViewHolder.setText(R.id.tv_number,"x"+item.getShopNumber());
                // Glide shows the launcher icon while the image loads and also when the load
                // fails.
                Glide.with(getActivity())
                        .load(item.getShopImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into((ImageView) baseViewHolder. getView(R.id.iv_shop_img));
            }
        };
        rcv_shop_data.setAdapter(adapterShopOListInfo);
        adapterShopOListInfo.setList(shoInfoList);
        adapterShopOListInfo.notifyDataSetChanged();
    }

    //region 接收传过来的值
    /**
     * 接收传过来的值
     *
     * @param event 事件
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 189 is posted by ShopOrderActivity when a page is selected. Instances whose type is
        // not 0 ignore it.
        if(event.getCode() == 189){
            if(openType == 0){
                isOpenUrl = false;
                // For example, selecting tab 3 sets eventNumber to 3, so later fetches keep only
                // status-4 records, until another event arrives.
                eventNumber = (((OrderSelectNumberData)event.getData()).getNumber());
                Log.i("sd36adkfjskfsf",eventNumber+"全部订单");
                // Paging restarts at 1 for the new filter, and the list is emptied before the
                // fetch.
                pageNo = 1;
                // The view, and so refreshLayout, is gone while the page is off screen.
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(true);
                }
                shopOrderInfoList.clear();
                adapterShopOrder.notifyDataSetChanged();
                getOrderData();

            }
        }
    }
    //endregion

    ///获取订单信息的方法
    private void getOrderData(){
        String token  = (getActivity() != null?
                getActivity().getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE)
                :null).getString(SaveAPPData.TOKEN,null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization",token);
        //region modle 实体类处理的方法
        Gson gson = new Gson();
        SetOrderVaueData orderVaueData = new SetOrderVaueData();
        GetPageData pageData = new GetPageData();
        pageData.setPageNo(pageNo);
        pageData.setPageSize(pageSize);
        orderVaueData.setParams(pageData);
        String modleData = gson.toJson(orderVaueData);
        Log.i("dkcnchfnmgjgvv",modleData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , modleData);
        //endregion
        final int orderFilter;

        // The filter is copied into a final local so the callback can use it. It is chosen when
        // the request is sent, for example eventNumber 111 and openType 2 give 2, while
        // eventNumber 1 gives 1 whatever openType is.
        if(eventNumber == 111){
            orderFilter = openType;
        }else {
            orderFilter = eventNumber;

        }
        OkGo.<String>post("https://www.shop.example/app/pdd/orderListRange")// 请求方式和请求url
                .tag(this)
                .upRequestBody(body)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final String data = response.body();
                        try{
                            final GetOrderDataUtil dataUtil = gson.fromJson(data,GetOrderDataUtil.class);
                            // Past the last page, load-more is disabled and a toast is shown. The
                            // return also skips the notify at the end of the callback, so the rows
                            // shown stay as they were.
                            if(pageNo > dataUtil.getData().getPages()){
                                if(refreshLayout != null){
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                // The activity and the view can be gone by the time the response
                                // arrives, hence the null checks.
                                if(getActivity() != null)
                                    ToastManager.showShortToast(getActivity(),"没有数据了");
                                return;
                            }
                            Log.i("sdffkmskfsfsfg",orderFilter+"全部订单");
                            // Page 1 clears the list again, so a reset followed by an earlier,
                            // still-running response does not leave duplicate rows.
                            if(pageNo == 1){
                                shopOrderInfoList.clear();
                            }
                            // Filtering happens after paging, so a page of 15 records can add
                            // fewer rows, or none, for types 1 to 3.
                            for(int i = 0; i < dataUtil.getData().getRecords().size(); i++){
                                //判断展示待收货的数据
                                if(orderFilter == 1)
                                {
                                    if( dataUtil.getData().getRecords().get(i).getOrderStatus() == 1)
                                    {
                                        addOrderInfo(dataUtil,i);
                                    }

                                }
                                else if(orderFilter == 2)
                                {
                                    if( dataUtil.getData().getRecords().get(i).getOrderStatus() == 2)
                                    {
                                        addOrderInfo(dataUtil,i);
                                    }
                                }
                                else if(orderFilter == 3)
                                {
                                    if( dataUtil.getData().getRecords().get(i).getOrderStatus() == 4)
                                    {
                                        addOrderInfo(dataUtil,i);
                                    }
                                }
                                else if(orderFilter == 0)
                                {
                                    addOrderInfo(dataUtil,i);
                                }
                            }
                        }catch (Exception e){

                        }
                        // This also runs after the catch, so any rows added before an exception
                        // are still shown.
                        adapterShopOrder.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(getActivity() != null)
                            ToastManager.showShortToast(getActivity(),"网络连接失败");
                    }
                });
    }

    //添加view 订单数据的信息
    private void addOrderInfo(GetOrderDataUtil dataUtil,int number){
        // If any getter in this record throws, for example a non-numeric goodsPrice, the exception
        // stops the loop in onSuccess. Rows added before it remain.
        ShopOrderListInfoData infoData = new ShopOrderListInfoData();
        infoData.setOrder_id(dataUtil.getData().getRecords().get(number).getOrderSn());
        // The status is stored as a string and parsed back to an int in convert.
        infoData.setOrder_state(dataUtil.getData().getRecords().get(number).getOrderStatus()+"");
        infoData.setOrder_time(dataUtil.getData().getRecords().get(number).getOrderPayTime());
        infoData.setOrder_shop_number(dataUtil.getData().getRecords().get(number).getGoodsQuantity()+"");
        infoData.setOrder_price(dataUtil.getData().getRecords().get(number).getGoodsTotalPrice()+"");
        //订单子布局数据
        List<ShopListInfoData> shopInfoList = new ArrayList<>();
        shopInfoList.clear();
        ShopListInfoData shopInfoData = new ShopListInfoData();
        shopInfoData.setShopImg(dataUtil.getData().getRecords().get(number).getGoodsThumbnailUrl());
        shopInfoData.setShopTitle(dataUtil.getData().getRecords().get(number).getGoodsName());
        // goodsPrice is parsed as a float and divided by 100, so "1990" becomes "19.9". The order
        // total is copied without scaling.
        shopInfoData.setShopPrice((Float.parseFloat(dataUtil.getData().getRecords().get(number).getGoodsPrice())/100)+"");
        shopInfoData.setShopNumber(dataUtil.getData().getRecords().get(number).getGoodsQuantity()+"");
        shopInfoList.add(shopInfoData);
        infoData.setShopData(shopInfoList);
        shopOrderInfoList.add(infoData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It unregisters only when EventBus still lists this fragment as a subscriber.
        if(EventBus.getDefault().isRegistered(this)){
            EventBusUtil.unregister(this);
        }
    }

    //region EventBus 注册
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    //endregion

    /**
     * 设置界面布局
     *
     * @return 布局文件
     */
    @Override
    protected int setLayout() {
        // This layout must contain card_title_tv, refreshLayout and rcv_data, the views used by
        // initView and the bindings.
        return R.layout.layout_shop_title_item;
    }
    @Override
    public void onClick(View v) {

    }
}
