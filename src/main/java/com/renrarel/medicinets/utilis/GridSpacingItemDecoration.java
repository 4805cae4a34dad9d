/*
 * Adds spacing around the items of a grid RecyclerView, deriving each item's offsets from its
 * adapter position and the column that position falls in.
 */
package com.renrarel.medicinets.utilis;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean includeLeftRight;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeLeftRight) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeLeftRight = includeLeftRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with includeEdge and includeLeftRight, spanCount 3 and spacing 30: columns 0, 1
        // and 2 get left/right 30/10, 20/20 and 10/30, so every gap, outer edges included, is 30.
        int column = position % spanCount;

        if (includeEdge) {
            if (includeLeftRight){
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

            }else {
                // This mode sets only vertical offsets: the first row gets top spacing and every
                // item bottom spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        } else {
            // Without edges, spacing 30 over 3 columns gives left/right 0/20, 10/10 and 20/0, so
            // the outer edges get none; rows after the first get top spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
