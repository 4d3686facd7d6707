/*
 * Calls the activity's animateOrderTypeDialog with false when the order-type dialog is dismissed.
 */
package ru.cynetro.foodle.ui.ordering

class HideLoadingAction(val activity: OrderingActivity) {
    fun hideLoading() {
        activity.animateOrderTypeDialog(false)
    }
}
