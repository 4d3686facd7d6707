package ru.cynetro.foodle.navigation

import ru.cynetro.foodle.base.BaseView
import ru.cynetro.foodle.model.PriceInfo

/**
 * The side menu as HomePresenter drives it: item picks, the cart value and the count of new
 * invitations.
 */
interface SideMenuView : BaseView {

    fun onItemClick(menuItem: SideMenuAdapter.MenuItem)

    fun setCartSummary(price: PriceInfo)

    fun setOrdersCount(count: Int?)
}
