/*
 * Adds a fixed gap below each RecyclerView item by setting the bottom offset to the spacing given
 * at construction.
 */
package ru.cynetro.foodle.util;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	public SpacingDecoration(final int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(final Rect rect, final int itemPosition, final RecyclerView recyclerView) {
		// Only the bottom edge is set; the other edges keep whatever values the rect already
		// holds.
		rect.bottom = spacing;
	}
}
