/*
 * Builds ViewPager pages from the OrderCategory constants in declaration order. Each page is an
 * OrdersFragment for the category at that index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the visible page is resumed.
 */
package ru.cynetro.foodle.ui.orderhistory

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.cynetro.foodle.ui.orderhistory.list.OrdersFragment
import ru.cynetro.foodle.util.OrderCategory

/**
 * One tab of orders per order category, titled with the category's title.
 */
class OrderHistoryPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * values() is read once, so the page count, the fragments and the titles all index the same
     * array.
     */
    private val categories = OrderCategory.values()

    override fun getItem(position: Int): Fragment = OrdersFragment.newInstance(categories[position])

    override fun getCount(): Int = categories.size

    override fun getPageTitle(position: Int): CharSequence = context.getString(categories[position].titleRes)
}
