package com.evlatix.lchj;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reads the rows a list shows. */
final class Rows {
    private Rows() {
    }

    /** Lays the list out tall and wide enough for all its rows and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
