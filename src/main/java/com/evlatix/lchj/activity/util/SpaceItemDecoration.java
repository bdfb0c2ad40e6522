/*
 * Gives every RecyclerView item the same fixed pixel insets on each side, fixed at construction.
 */
package com.evlatix.lchj.activity.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int space_top;
    int space_bottom;
    int space_left;
    int space_right;
    public SpaceItemDecoration(int top,int bottom,int left,int right) {
        this.space_top=top;
        this.space_bottom=bottom;
        this.space_left=left;
        this.space_right=right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites all four sides after super resets them to 0, so neighbouring rows sit top
        // plus bottom apart: top 8 and bottom 8 leave 16 px between rows.
        outRect.top=space_top;
        outRect.bottom=space_bottom;
        outRect.left=space_left;
        outRect.right=space_right;
    }
}
