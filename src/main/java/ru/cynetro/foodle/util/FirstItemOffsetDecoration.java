/*
 * RecyclerView decoration that indents only the item at adapter position 0 by a fixed left offset
 * in pixels.
 */
package ru.cynetro.foodle.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FirstItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int leftOffset;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outRect, "outRect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        // Super clears outRect to zero first, so every other item keeps no extra spacing, as does
        // a view whose adapter position is unknown (-1). For example, with leftOffset 16 only the
        // first item gets 16 on its left.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = this.leftOffset;
        }
    }

    public FirstItemOffsetDecoration(int leftOffset) {
        this.leftOffset = leftOffset;
    }
}
