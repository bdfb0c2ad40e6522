/*
 * Helpers that set up a RecyclerView in one call. Each layout method creates a LinearLayoutManager
 * or GridLayoutManager, installs a fresh DefaultItemAnimator and attaches the manager.
 * setItemDecoration adds fixed spacing through SpaceItemDecoration. The class keeps no state, but
 * each layout call replaces the view's current layout manager and animator.
 */
package com.evlatix.lchj.activity.util;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyManager {

    /**
     * 设置Margin
     * @param recyclerView
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public void setItemDecoration(RecyclerView recyclerView, int top, int bottom, int left, int right){
        RecyclerView.ItemDecoration space=new SpaceItemDecoration(top,bottom,left,right);
        // addItemDecoration appends rather than replaces, and RecyclerView sums offsets from every
        // decoration, so calling this twice with top 8 gives 16 px above each item.
        recyclerView.addItemDecoration(space);
    }

    /**
     * 设置线性基础竖向
     * @param recyclerView
     */
    public LinearLayoutManager setBaseVertical(Context context, RecyclerView recyclerView){
        // The manager is returned so callers can scroll or query positions; VERTICAL is already
        // LinearLayoutManager's default, so the next line only makes it explicit.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        return linearLayoutManager;
    }

    /**
     * 设置线性基础横向
     * @param recyclerView
     */
    public LinearLayoutManager setHorizontalBase(Context context, RecyclerView recyclerView){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        return linearLayoutManager;
    }

    /**
     * 设置网格
     * @param context
     * @param recyclerView
     * @param span
     */
    public void setGridBase(Context context,RecyclerView recyclerView,int span){
        // span is the column count of the default vertical grid; it must be at least 1, or
        // GridLayoutManager throws IllegalArgumentException.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,span);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
    }
}
