/*
 * Pages one CategoryFragment per ProductCategory. updateItems swaps the category list and search
 * query and refreshes the pager. setCategoryId and setSortOrder only store values that the next
 * created fragment receives. Until updateItems runs, the list is empty, so the pager has no pages.
 */
package ru.cynetro.foodle.ui.catalogue;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.ui.catalogue.category.CategoryFragment;

public final class CataloguePagerAdapter extends FragmentStatePagerAdapter {
    private List<ProductCategory> items = CollectionsKt.emptyList();
    private String query;
    private int categoryId;
    private String sortOrder;

    public CataloguePagerAdapter(FragmentManager fm) {
        super(fm);

        Intrinsics.checkNotNullParameter(fm, "fm");

        this.query = "";
        this.sortOrder = "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CategoryFragment getItem(int itemPosition) {
        // Each fragment gets its own category id plus the adapter's current categoryId, query and
        // sort order; an out-of-range position throws from List.get.
        final int id = items.get(itemPosition).getId();
        return CategoryFragment.Companion.newInstance(id, categoryId, query, sortOrder);
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");

        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged drops all pages and
        // recreates them with current values.
        return -2;
    }

    /**
     * Linear search: returns the index of the first category with this id, or -1 if there is none.
     */
    public final int getPositionById(int id) {
        int index = 0;
        for (ProductCategory category : items) {
            if (category.getId() == id) {
                return index;
            } else {
                index++;
            }
        }
        return -1;
    }

    @Override
    public String getPageTitle(int position) {
        return items.get(position).getName();
    }

    public final void setSortOrder(String sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");

        this.sortOrder = sortOrder;
    }

    public final void updateItems(List<ProductCategory> items, String query) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(query, "query");

        this.items = items;
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * The value passed as restaurantId is stored as categoryId.
     */
    public final void setCategoryId(int restaurantId) {
        this.categoryId = restaurantId;
    }
}
