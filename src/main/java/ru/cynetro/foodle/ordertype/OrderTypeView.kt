package ru.cynetro.foodle.ordertype

/**
 * The host of PaymentTypeDialog: Google Pay hides the order-type dialog, a card shows it.
 */
interface OrderTypeView {
    fun hideOrderTypeDialog()

    fun showOrderTypeDialog()
}
