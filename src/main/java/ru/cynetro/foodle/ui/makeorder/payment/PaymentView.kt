package ru.cynetro.foodle.ui.makeorder.payment

import ru.cynetro.foodle.base.BaseView

/**
 * The card payment form: a web page from the acquiring bank.
 */
interface PaymentView : BaseView {
    fun showForm(url: String)

    /** Ends the screen; paid tells the opening screen whether the form reported a payment. */
    fun finishWithResult(paid: Boolean)

    fun showMessage(message: String)
}
