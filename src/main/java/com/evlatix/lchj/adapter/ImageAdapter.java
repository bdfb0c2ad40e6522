/*
 * Shows a list of DataBean entries as pages of a banner carousel. Each page is a full-size,
 * center-cropped ImageView wrapped in an ImageHolder, and Glide loads that entry's img into it.
 * The launcher icon appears while an image loads and when loading fails.
 */
package com.evlatix.lchj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlatix.lchj.R;
import com.evlatix.lchj.util.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageHolder> {

    private Context context;

    public ImageAdapter(List<DataBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    /**
     * Empties and refills the inherited mDatas list in place rather than keeping the caller's
     * list, then redraws every page.
     */
    public void updateData(List<DataBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // Glide is bound to the Context given at construction, not to the parent view's context.
        Glide.with(context)
                .load(data.img)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.imageView);
    }
}
