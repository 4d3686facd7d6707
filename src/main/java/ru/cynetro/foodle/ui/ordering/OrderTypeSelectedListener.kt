/*
 * Applies the order type picked in the selection dialog. It first marks the type on the
 * order-parameters view and stores a behaviour string for the presenter. If table numbers are in
 * use, it puts the saved table number on the view. Delivery then opens an address picker. Any
 * other type selects the address at index 0 straight away.
 */
package ru.cynetro.foodle.ui.ordering

import ru.cynetro.foodle.model.OrderType
import ru.cynetro.foodle.model.UserAddress
import ru.cynetro.foodle.ui.ordertype.AddressListDialogFragment

class OrderTypeSelectedListener(
    val clickListener: OrderTypeClickListener,
    val addresses: ArrayList<UserAddress>
) {

    fun onOrderTypeSelected(orderTypeParam: OrderType) {
        val orderingActivity = clickListener.activity
        OrderingActivity.orderParametersViewOf(orderingActivity).setSelectedType(orderTypeParam)
        with(orderingActivity.presenter) {
            val orderParametersView = OrderingActivity.orderParametersViewOf(orderingActivity)
            // Only these three values store a behaviour; any other value stores nothing.
            when (orderTypeParam.value) {
                "export" -> {
                    saveBehaviour("EXPORT")
                }
                "visit" -> {
                    saveBehaviour("PREORDER")
                }
                "delivery" -> {
                    saveBehaviour("DELIVERY")
                }
            }
            if (clickListener.useTableNumber) {
                // The saved promo value is used as the table number; a null or empty value leaves
                // the view as it is.
                val table = getSavedPromo()
                if (!table.isNullOrEmpty()) {
                    orderParametersView.setTableNumber(table)
                }
            }
        }
        if (orderTypeParam == OrderType.DELIVERY) {
            // The picker's dismissal calls animateOrderTypeDialog with true through
            // ShowLoadingAction.
            val addressListDialog = AddressListDialogFragment().apply {
                setAddresses(addresses)
                setDismissListener(
                    ShowLoadingAction(
                        orderingActivity
                    )::showLoading
                )
                // Passing the fragment itself lets ItemPickListener dismiss it after forwarding
                // the index to selectAddress.
                setAddressSelectedListener(ItemPickListener(orderingActivity, this)::onItemPicked)
            }
            addressListDialog.show(orderingActivity.supportFragmentManager, addressListDialog.tag)
        } else {
            // Non-delivery orders skip the picker and always use index 0.
            orderingActivity.presenter.selectAddress(0)
        }
    }
}
