/*
 * Shows a close icon and a vertical RecyclerView in which each CollectData item appears as a row
 * with a name, a price and a remote image. setView wires the close click to this activity, and
 * onClick maps that click to finish(). setData builds the layout manager, the spacing and the
 * adapter. The adapter renders collectInfoList, so the rows match whatever that list holds when
 * the adapter is notified.
 */
package com.evlatix.lchj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.CollectData;
import com.evlatix.lchj.activity.util.RecyManager;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;


    /**
     * Backing list handed to the adapter. Changes to it appear only after an adapter notify call.
     */
    private List<CollectData> collectInfoList  = new ArrayList<>();
    private BaseQuickAdapter<CollectData, BaseViewHolder> adapterCollect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setView() {
        // The activity itself is the listener, so the tap arrives in onClick below and is matched
        // by view id.
        iv_hide.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        initShopAdapter();

    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; clicks from any other view fall through with no effect.
        switch (v.getId()){
            case R.id.iv_hide:
                finish();
                break;
        }
    }


    private void initShopAdapter(){
        RecyManager recyManager = new RecyManager();
        recyManager.setBaseVertical(CollectActivity.this,rcv_data);
        recyManager.setItemDecoration(rcv_data,30,20,0,30);
        // Each row inflates the item layout, and convert fills it from one CollectData.
        adapterCollect = new BaseQuickAdapter<CollectData, BaseViewHolder>(R.layout.layout_collect_shop_list_item, collectInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CollectData collectData) {
                holder.setText(R.id.tv_shopName,collectData.getShopName());
                // Appending an empty string turns the price into text whatever its type, so 12.5
                // becomes "12.5" and the String overload of setText is the one called.
                holder.setText(R.id.tv_price,collectData.getPrice()+"");


                // The image slot shows the launcher icon while the image loads, and keeps it if
                // the load fails.
                Glide.with(CollectActivity.this).load(collectData.getShopImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv_shop_img));

            }
        };
        rcv_data.setAdapter(adapterCollect);
        adapterCollect.setList(collectInfoList);
        adapterCollect.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        // The layout must contain iv_hide and rcv_data, because the view binding looks both up by
        // id.
        return R.layout.activity_collect;
    }
}
