/*
 * Keeps a growing item list for a RecyclerView adapter. addItems appends a page and notifies only
 * the inserted range, while clearItems empties the list and refreshes every row. Subclasses reach
 * the list through getItems.
 */
package ru.cynetro.foodle.util.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();

    protected final List<T> getItems() {
        return this.items;
    }

    public final int getSize() {
        return this.items.size();
    }

    public final void setPlaceholderEnabled(boolean enabled) {
    }

    protected final void setItems(List<T> list) {
        this.items = list;
    }

    public final void addItems(List<? extends T> newItems) {
        if (!newItems.isEmpty()) {
            // The insert position is taken before addAll, so with 10 items and 5 new ones, rows 10
            // to 14 are announced.
            int start = this.items.size();
            int count = newItems.size();
            this.items.addAll(newItems);
            this.notifyItemRangeInserted(start, count);
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
}
