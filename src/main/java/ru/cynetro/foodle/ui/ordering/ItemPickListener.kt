/*
 * Forwards an index picked in the address list dialog to the presenter's selectAddress, then
 * dismisses that same dialog.
 */
package ru.cynetro.foodle.ui.ordering

import ru.cynetro.foodle.ui.ordertype.AddressListDialogFragment

class ItemPickListener(val activity: OrderingActivity, val dialog: AddressListDialogFragment) {
    fun onItemPicked(index: Int) {
        with(activity.presenter) {
            selectAddress(index)
        }
        dialog.dismiss()
    }
}
