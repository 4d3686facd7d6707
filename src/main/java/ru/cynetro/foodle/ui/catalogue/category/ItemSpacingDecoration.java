/*
 * Adds a fixed top gap above the items at adapter positions 0 and 1 of a RecyclerView, and every
 * other item keeps the offsets the base decoration gives.
 */
package ru.cynetro.foodle.ui.catalogue.category;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
  private final int topSpacing;

  public ItemSpacingDecoration(int topSpacing) {
    this.topSpacing = topSpacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkNotNullParameter(outRect, "outRect");
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    super.getItemOffsets(outRect, view, parent, state);
    // getChildAdapterPosition returns NO_POSITION (-1) for a view with no bound position, so such
    // a view gets no extra gap.
    int position = parent.getChildAdapterPosition(view);
    if ((position == 0) || (position == 1)) {
      outRect.top = topSpacing;
    }
  }
}
