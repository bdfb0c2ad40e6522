/*
 * Shows a user's shop orders as four swipeable pages (all, awaiting receipt, received,
 * refund/after-sales) under a sliding tab strip, opening on the tab index passed in the intent
 * extra "type". The tab strip and the ViewPager drive each other, and each page selection posts an
 * EventBus event with code 189 carrying the new index. AllShopInfoFrangment listens for that
 * event, and its instance created with type 0 reloads its list for the chosen tab. Closing is done
 * through the iv_hide button. A private method here also builds the same paged, token-authorised
 * order request that the fragment sends.
 */
package com.evlatix.lchj.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.MyApplication;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.BaseAppCompatActivity;
import com.evlatix.lchj.activity.shop.frangment.AllShopInfoFrangment;
import com.evlatix.lchj.activity.shop.frangment.BeenDeliveredShopInfoFrangment;
import com.evlatix.lchj.activity.shop.frangment.ShopInfoFrangment;
import com.evlatix.lchj.activity.shop.frangment.WaitingDeliveryShopInfoFrangment;
import com.evlatix.lchj.activity.shop.util.GetOrderDataUtil;
import com.evlatix.lchj.activity.shop.util.GetPageData;
import com.evlatix.lchj.activity.shop.util.OrderSelectNumberData;
import com.evlatix.lchj.activity.shop.util.SetOrderVaueData;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.ToastManager;
import com.evlatix.lchj.util.eventbus.Event;
import com.evlatix.lchj.util.eventbus.EventBusUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopOrderActivity extends BaseAppCompatActivity implements OnTabSelectListener {

    //region 控件
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    //endregion

    //region 定义变量
    private MyApplication myApplication;
    //fragment 所需的
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Created in setData once the four fragments exist; its page count and titles come from
     * mFragments and mTitles, which must stay the same length and in the same order.
     */
    private MyPagerAdapter mAdapter;
    //设置TAblayout tab 的标题
    private final String[] mTitles = {
            "全部", "待收货", "已收货", "退款/售后"
    };
    //接收传过来的数据 用于显示第几个
    private int number = 0;
    //第几页
    private int pageNo = 1;
    //每页几条
    private int pageSize = 15;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while the base class's onCreate
        // runs.
        setShowTitle(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView() {
        setShowTitle(false);
        //region 点击事件
        iv_hide.setOnClickListener(this);
        myApplication = (MyApplication) getApplication();
        //endregion
    }

    /**
     * The fragments are added in tab order, and each gets its own index (0 to 3) as its type, so
     * tab i, page i and order type i line up.
     */
    @Override
    protected void setData() {
        //获取传过来的值
        number = getIntent().getExtras().getInt("type");
        //region fragment 传值
        mFragments.add(AllShopInfoFrangment.getInstance("全部订单",0));
        mFragments.add(WaitingDeliveryShopInfoFrangment.getInstance(mTitles[1],1));
        mFragments.add(BeenDeliveredShopInfoFrangment.getInstance(mTitles[2],2));
        mFragments.add(ShopInfoFrangment.getInstance(mTitles[3],3));
        //endregion

        //region 适配器 以及Tabiayout 选中事件
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is set before the tab strip is attached, because the strip builds its tabs
        // from the pager's adapter and its titles.
        viewPager.setAdapter(mAdapter);
        // Bundle.getInt returns 0 when "type" is absent, so the first tab is the default, but
        // getExtras() must not be null. ViewPager clamps the index, so 7 would open the last tab,
        // index 3.
        slidingTabLayout.setViewPager(viewPager);
        // onTabSelect then moves the pager, and the pager's listener below posts the event, so tab
        // taps and swipes both end in one notification.
        slidingTabLayout.setOnTabSelectListener(this);
        //endregion

        //region 跳转到传入的页签
        viewPager.setCurrentItem(number);
        //endregion

        //region //滑动viewpager，设置对应索引页签亮起，内容部分实现联动效果
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The listener is added after the initial setCurrentItem, so opening on the passed tab
            // posts no event. Only later swipes or tab taps do. For example, moving to tab 2 posts
            // code 189 with number 2, and the all-orders fragment then keeps only records with
            // status 2.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                viewPager.setCurrentItem(position);
                number = position;
                Log.i("sjdflskfksgklhh","onPageSelected"+position);
                OrderSelectNumberData numberData = new OrderSelectNumberData();
                numberData.setNumber(position);
                EventBusUtil.sendEvent(new Event<OrderSelectNumberData>(189,numberData));
            }
        });
        //endregion
    }

    /**
     * 设置界面布局
     *
     * @return 布局文件
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_shop_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_hide:
                //点击关闭当前页面
                finish();
                break;
        }
    }

    //region slidingTabLayout 跳转的接口
    @Override
    public void onTabSelect(int position) {
        // Tapping a tab records it in number and moves the pager, which in turn fires
        // onPageSelected above.
        number = position;
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
    //endregion

    //region 适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
    //endregion

    //region EventBus 注册
    @Override
    protected boolean isRegisterEventBus() {
        // Paired with the unregister call in onDestroy.
        return true;
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    ///获取订单信息的方法
    private void getOrderData(){
        // The token comes from private shared preferences and is null when no TOKEN key has been
        // saved. It is sent unchanged as the Authorization header.
        String token  = this.getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE).getString(SaveAPPData.TOKEN,null);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization",token);
        //region modle 实体类处理的方法
        Gson gson = new Gson();
        // The request body is the page number and page size, wrapped as params inside
        // SetOrderVaueData and serialised to JSON by Gson.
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
                            // When the requested page is beyond the server's page count (for
                            // example pageNo 4 with 3 pages), it shows a toast and stops. A body
                            // that fails to parse or lacks data falls into the catch, and nothing
                            // further happens.
                            if(pageNo > dataUtil.getData().getPages()){
                                ToastManager.showShortToast(ShopOrderActivity.this,"没有数据了");
                                return;
                            }

                            for(int i = 0; i < dataUtil.getData().getRecords().size(); i++){
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastManager.showShortToast(ShopOrderActivity.this,"网络连接失败");
                    }
                });
    }
}
