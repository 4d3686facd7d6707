/*
 * Opens the order-type selection dialog when its view is clicked. It fetches the user's addresses
 * once and hands the same list to OrderTypeSelectedListener, which later shows the address picker.
 * Picking a type goes to OrderTypeSelectedListener, and dismissing the dialog goes to
 * HideLoadingAction.
 */
package ru.cynetro.foodle.ui.ordering

import android.view.View
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.OrderType2

class OrderTypeClickListener(
    val activity: OrderingActivity,
    private val orderType: OrderType2,
    val useTableNumber: Boolean,
    private val tableNumber: String?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val addresses = activity.presenter.getAddresses()
        OrderingActivity.selectOrderTypeDialogOf(activity).apply {
            // With an empty address list the delivery option is hidden, so the address picker can
            // only open with addresses in it.
            setDeliveryVisible(addresses.isEmpty().not())
            setTitle(
                String.format(
                    activity.applicationContext.getString(R.string.ordering_order_type_change_dialog_title),
                    activity.presenter.getRestaurant()!!.name
                )
            )
            bindOrderType(orderType, useTableNumber, tableNumber)
            setOrderTypeListener(OrderTypeSelectedListener(this@OrderTypeClickListener, addresses)::onOrderTypeSelected)
            setDismissListener(HideLoadingAction(activity)::hideLoading)
        }
        // Runs after the dialog is configured.
        activity.animateOrderTypeDialog(true)
    }
}
