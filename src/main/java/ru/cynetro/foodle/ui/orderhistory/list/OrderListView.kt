package ru.cynetro.foodle.ui.orderhistory.list

import ru.cynetro.foodle.base.BaseView
import ru.cynetro.foodle.model.OrderListItem
import ru.cynetro.foodle.ui.common.StatefulView

/**
 * One tab of orders: its pages are appended as they load; a category with no orders shows the
 * empty list.
 */
interface OrderListView : BaseView, StatefulView {
    fun showOrders(orders: List<OrderListItem>)

    fun showEmptyState()
}
