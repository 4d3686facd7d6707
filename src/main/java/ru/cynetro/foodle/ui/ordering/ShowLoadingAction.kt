/*
 * Calls the activity's animateOrderTypeDialog with true when the address list dialog is dismissed.
 */
package ru.cynetro.foodle.ui.ordering

class ShowLoadingAction(val activity: OrderingActivity) {
    fun showLoading() {
        activity.animateOrderTypeDialog(true)
    }
}
