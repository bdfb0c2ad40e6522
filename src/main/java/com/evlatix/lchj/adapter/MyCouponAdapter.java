/*
 * Shows the user's coupons in a RecyclerView followed by one extra footer row that reports paging
 * state. getItemCount adds one row and getItemViewType marks the last position as the footer, so
 * onCreateViewHolder builds a ViewHolder for coupon rows and a LoadingItemVH for the footer.
 * Callers drive the footer through changeMoreStatus, which redraws the list, and ismoreLoading,
 * which only stores a flag used at the next bind. While that flag is false, the footer shows the
 * no-more-data text whatever the status is.
 */
package com.evlatix.lchj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.MyCouponUtil;

import java.util.List;

//我的优惠券 适配类
public class MyCouponAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;//正常的item
    private static final int TYPE_FOOTER = 1;//加载更多
    private List<MyCouponUtil> data;
    private Context context;

    public boolean isIsloading() {
        return isloading;
    }

    /**
     * Starts true, so the footer follows load_more_status until a caller turns it off.
     */
    private boolean isloading = true;
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int LOADING_MORE = 1;//正在加载
    public static final int NO_MORE_DATA=2;//数据被拉完了
    public static final int NULL_MORE_DATA=3;//请求到的数据为空
    public static final int ERROR_NETWORK_MORE_DATA=4;//网络连接失败
    /**
     * Starts at NULL_MORE_DATA, so the footer shows neither text nor spinner before the first
     * status update.
     */
    private int load_more_status=NULL_MORE_DATA;

    public MyCouponAdapter(Context context, List<MyCouponUtil> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //正常显示
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_coupon_item, parent, false);
            return new ViewHolder(inflate);
        } else if (viewType == TYPE_FOOTER) {
            //加载更多
            View footview = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new LoadingItemVH(footview);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_couponTitle.setText(data.get(position).getCouponTitle());
            // Appending an empty string turns the price into text before it is shown.
            viewHolder.tv_price.setText(data.get(position).getCouponPrice() + "");

            // State code "0" means unused and "1" means used; any other value, including unknown
            // codes, is shown as expired.
            if (data.get(position).getState().equals("0")) {
                viewHolder.btn_state.setText("未使用");
            } else if (data.get(position).getState().equals("1")) {
                viewHolder.btn_state.setText("已使用");
            } else {
                viewHolder.btn_state.setText("已过期");
            }
            String endTime = data.get(position).getEndTime();
            viewHolder.tv_time.setText("过期时间：" + endTime);
            viewHolder.tv_create_time.setText("领取时间：" + data.get(position).getCreate_time());
            viewHolder.tv_min_price.setText("满" + data.get(position).getUseMinPrice() + "元可用");
        } else if (holder instanceof LoadingItemVH){
            LoadingItemVH loadingItemVH= (LoadingItemVH) holder;
            // NULL_MORE_DATA hides the text; the other states show it again.
            loadingItemVH.tv_loadmore.setVisibility(View.VISIBLE);
            // The switch is applied only while loading is enabled; a status outside the five
            // constants leaves the text visible with its last text and spinner state.
            if(isloading== true){
                switch (load_more_status){
                    case PULLUP_LOAD_MORE:
                        // In this state the hint is hidden only when the list reference is null.
                        if(data==null){
                            loadingItemVH.tv_loadmore.setVisibility(View.GONE);
                        }else {
                            loadingItemVH.tv_loadmore.setVisibility(View.VISIBLE);
                        }
                        loadingItemVH.tv_loadmore.setText("上拉加载更多");
                        loadingItemVH.progressBar.setVisibility(View.GONE);
                        break;
                    case LOADING_MORE:
                        loadingItemVH.progressBar.setVisibility(View.VISIBLE);
                        // Unlike the other states, this text comes from a string resource, and the
                        // spinner is the only one made visible.
                        loadingItemVH.tv_loadmore.setText(context.getResources().getString(R.string.loading));
                        break;
                    case NO_MORE_DATA:
                        loadingItemVH.tv_loadmore.setText("已经没有数据了");
                        loadingItemVH.progressBar.setVisibility(View.GONE);
                        break;
                    case NULL_MORE_DATA:
                        loadingItemVH.tv_loadmore.setVisibility(View.GONE);
                        loadingItemVH.progressBar.setVisibility(View.GONE);
                        break;
                    case ERROR_NETWORK_MORE_DATA:
                        loadingItemVH.tv_loadmore.setText("网络连接失败，请刷新重试");
                        loadingItemVH.progressBar.setVisibility(View.GONE);
                        break;
                }
            }else{
                //假如没有数据了。尾部正常显示“已经没有数据”
                loadingItemVH.tv_loadmore.setText("已经没有数据了");
                // Hides the spinner so that a previous LOADING_MORE bind does not leave it
                // spinning.
                loadingItemVH.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row. For example, 10
        // coupons give 11 rows: coupons at positions 0–9 and the footer at 10.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer; with 10 coupons, position 10 + 1 equals the count
        // of 11.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    public void changeMoreStatus(int status) {
        load_more_status = status;
        // Rebinds every row, even though only the footer depends on the status.
        notifyDataSetChanged();
    }

    public void ismoreLoading(boolean loading) {
        // Sends no change notification, so the footer keeps its current look until the next
        // rebind, for example through changeMoreStatus.
        this.isloading = loading;
    }

    //加载更多的item
    static class LoadingItemVH extends RecyclerView.ViewHolder {
        private TextView tv_loadmore;
        private ProgressBar progressBar;
        public LoadingItemVH(View itemView) {
            super(itemView);
            tv_loadmore = itemView.findViewById(R.id.tv_loadmore);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * The views are looked up once per inflated row, and onBindViewHolder then reuses them on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_price;
        public TextView tv_couponTitle;
        public Button btn_state;
        public TextView tv_time;
        public LinearLayout llt_coupon;
        public TextView tv_create_time;
        public TextView tv_min_price;

        public ViewHolder(View inflate) {
            super(inflate);
            tv_price = inflate.findViewById(R.id.tv_price);
            tv_couponTitle = inflate.findViewById(R.id.tv_couponTitle);
            btn_state = inflate.findViewById(R.id.btn_state);
            tv_time = inflate.findViewById(R.id.tv_time);
            llt_coupon = inflate.findViewById(R.id.llt_coupon);
            tv_create_time = inflate.findViewById(R.id.tv_create_time);
            tv_min_price = inflate.findViewById(R.id.tv_min_price);
        }
    }
}
