/*
 * Home screen with a scrolling notice line, an image banner and a horizontal row of six fixed menu
 * shortcuts. setData builds the menu, then requests the notice text and the banner list. The
 * banner is configured only after at least one banner URL arrives, and onStart, onStop and
 * onDestroy drive its playback. Only the second menu entry navigates anywhere, to
 * HotShopListActivity. The back key has to be pressed twice within three seconds to close the
 * screen.
 */
package com.evlatix.lchj.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.EventUpdateInfo;
import com.evlatix.lchj.activity.util.GetBnanerDataUtil;
import com.evlatix.lchj.activity.util.IndexMenuDataUtil;
import com.evlatix.lchj.activity.util.RecyManager;
import com.evlatix.lchj.adapter.ImageAdapter;
import com.evlatix.lchj.util.DataBean;
import com.evlatix.lchj.util.ToastManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity {
    //时间控制
    private long time;

    //region 滚动消息
    @BindView(R.id.tv_warn_msg)
    public TextView tv_warn_msg;
    //endregion


    //region Banner 轮播
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Created in useBanner, which runs only once banner data has arrived.
     */
    private ImageAdapter imageAdapter;
    //用于轮播的集合
    private List<DataBean> listBannerImg = new ArrayList<>();
    //endregion


    //region 首页快捷菜单
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    private BaseQuickAdapter<IndexMenuDataUtil, BaseViewHolder> adapter;

    /**
     * Fixed menu entries built in initAdapter; their order decides which position opens the hot
     * list.
     */
    private List<IndexMenuDataUtil> indexMenuDataUtilArrayList = new ArrayList<>();

    //endregion



    @Override
    protected void setView() {
        // A TextView scrolls as a marquee only while it is selected, single-line and ellipsized
        // with MARQUEE, so all of these are set together.
        tv_warn_msg.setSelected(true);   //设置跑马灯效果
        tv_warn_msg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_warn_msg.setSingleLine(true);
        tv_warn_msg.setFocusable(true);
        tv_warn_msg.setFocusableInTouchMode(true);
    }

    @Override
    protected void setData() {
        // The menu is built before the requests so it shows at once. The two requests run
        // independently and each updates its own view.
        initAdapter();
        getQueryArticle();
        getBanner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // time starts at 0. A first press at 10,000 ms gives 10,000 > 3,000, so the toast
            // shows. A second press at 11,500 ms gives 1,500, so the screen finishes. A press more
            // than 3 s after the last toast shows the toast again.
            if (System.currentTimeMillis() - time > 3 * 1000) {
                ToastManager.showShortToast(IndexActivity.this, "再按一次退出");
                time = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called on the main thread for each EventUpdateInfo posted through EventBus; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpdateInfo event) {
        Log.i("sdlfkjsfksfsj", "打印数据，这里实现接收到下载进度数据");
    }

    private void initAdapter(){
        RecyManager recyManager = new RecyManager();
        // Horizontal list; the six shortcuts scroll sideways.
        recyManager.setHorizontalBase(IndexActivity.this,rcv_data);
        recyManager.setItemDecoration(rcv_data,15,15,15,15);
        adapter = new BaseQuickAdapter<IndexMenuDataUtil, BaseViewHolder>(R.layout.layout_index_menu_data_list_item, indexMenuDataUtilArrayList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, IndexMenuDataUtil indexMenuDataUtil) {
                holder.setText(R.id.tv_title,indexMenuDataUtil.getTitle());
                ImageView img = holder.getView(R.id.iv_img);
                img.setImageResource(indexMenuDataUtil.getImg());

                // Set on each bind. The position is looked up from the item itself, so it stays
                // correct when views are recycled.
                holder.getView(R.id.llt_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //热门跳转热门界面
                        int itemposition = adapter.getItemPosition(indexMenuDataUtil);

                        //点击热门跳转
                        if (itemposition == 1){
                            // Position 1 is the second entry added below (id 2). The other
                            // positions have no action.
                            toClass(IndexActivity.this,HotShopListActivity.class);
                        }

                    }
                });
            }
        };
        // The adapter is attached while the list is still empty; the notify at the end shows the
        // six entries.
        rcv_data.setAdapter(adapter);

        IndexMenuDataUtil indexMenuDataDto1 = new IndexMenuDataUtil();
        indexMenuDataDto1.setId(1);
        indexMenuDataDto1.setImg(R.mipmap.all_shop_index_icon);
        indexMenuDataDto1.setTitle("全部");
        IndexMenuDataUtil indexMenuDataDto2 = new IndexMenuDataUtil();
        indexMenuDataDto2.setId(2);
        indexMenuDataDto2.setImg(R.mipmap.hot_index_icon);
        indexMenuDataDto2.setTitle("热门");
        IndexMenuDataUtil indexMenuDataDto3 = new IndexMenuDataUtil();
        indexMenuDataDto3.setId(3);
        indexMenuDataDto3.setImg(R.mipmap.group_booking_index_icon);
        indexMenuDataDto3.setTitle("拼团");
        IndexMenuDataUtil indexMenuDataDto4 = new IndexMenuDataUtil();
        indexMenuDataDto4.setId(4);
        indexMenuDataDto4.setImg(R.mipmap.seckill_index_icon);
        indexMenuDataDto4.setTitle("秒杀");
        IndexMenuDataUtil indexMenuDataDto5 = new IndexMenuDataUtil();
        indexMenuDataDto5.setId(5);
        indexMenuDataDto5.setImg(R.mipmap.bargain_index_icon);
        indexMenuDataDto5.setTitle("砍价");
        IndexMenuDataUtil indexMenuDataDto6 = new IndexMenuDataUtil();
        indexMenuDataDto6.setId(6);
        indexMenuDataDto6.setImg(R.mipmap.incentive_video_icon);
        indexMenuDataDto6.setTitle("激励视频");



        // Insertion order gives positions 0 to 5, which the click handler depends on.
        indexMenuDataUtilArrayList.add(indexMenuDataDto1);
        indexMenuDataUtilArrayList.add(indexMenuDataDto2);
        indexMenuDataUtilArrayList.add(indexMenuDataDto3);
        indexMenuDataUtilArrayList.add(indexMenuDataDto4);
        indexMenuDataUtilArrayList.add(indexMenuDataDto5);
        indexMenuDataUtilArrayList.add(indexMenuDataDto6);
        adapter.setList(indexMenuDataUtilArrayList);
        adapter.notifyDataSetChanged();

    }


    /**
     * 使用轮播图
     */
    public void useBanner() {
        // The adapter reads listBannerImg, which getBanner filled before calling this method.
        imageAdapter = new ImageAdapter(listBannerImg,this);
        banner.setAdapter(imageAdapter);
        banner.setIndicator(new CircleIndicator(this));
        banner.setBannerGalleryEffect(0, 0);
        banner.setBannerRound(30);
        banner.setIndicatorRadius(30);
        //监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is visible: it starts here and stops in onStop.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != banner) {
            // Releases the banner when the activity goes away.
            banner.destroy();
        }
    }


    /**
     * 获取滚动消息
     */
    private void getQueryArticle() {
        // The whole data string becomes the notice text. A response without data throws, the
        // exception is swallowed, and the text stays unchanged.
        OkGo.<String>get("http://www.shop-backend.example/app/pdd/queryArticle")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String data = jsonObject.getString("data");

                            tv_warn_msg.setText(data);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastManager.showShortToast(IndexActivity.this, "网络连接失败");
                    }
                });
    }

    /**
     * 获取轮播图
     */
    private void getBanner() {

        OkGo.<String>get("http://www.shop-backend.example/app/pdd/queryBanners")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Log.i("fksfjsfsfsfg", result);
                        Gson gson = new Gson();
                        try {
                            // Each entry's bannerUrl is wrapped in a DataBean and appended. A null
                            // data list throws and is swallowed, so the banner is never set up.
                            GetBnanerDataUtil getBnanerDataUtil = gson.fromJson(result, GetBnanerDataUtil.class);
                            for (int i = 0; i < getBnanerDataUtil.getData().size(); i++) {
                                DataBean dataBean = new DataBean(getBnanerDataUtil.getData().get(i).getBannerUrl(), getBnanerDataUtil.getData().get(i).getBannerUrl(), null, 1);
                                listBannerImg.add(dataBean);
                            }
                            // The banner is configured only when at least one image exists; with
                            // none it is left as is.
                            if (listBannerImg.size() > 0) {
                                useBanner();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast, and the banner stays unconfigured.
                        ToastManager.showShortToast(IndexActivity.this, "网络连接失败");
                    }
                });
    }



    @Override
    protected int setLayout() {
        // The layout must contain tv_warn_msg, banner and rcv_data for the bound fields.
        return R.layout.activity_index;
    }
}
