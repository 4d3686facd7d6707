/*
 * Places a takeaway order through the repository and opens its OrderActivity. For each of the two
 * payment rows, it opens the PaymentTypeDialog from the payment card, taps the row and reads the
 * label the order screen shows. The expected labels are Google Pay and then Bank card, so the
 * second pick must replace the first.
 */
package ru.cynetro.foodle.cart

import android.view.View
import android.widget.TextView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ordertype.PaymentTypeDialog
import ru.cynetro.foodle.ui.order.OrderActivity

/** The payment-type sheet of an order: Google Pay or a bank card. */
@RunWith(RobolectricTestRunner::class)
class PaymentTypeTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun paymentTypeSheetSwitchesTheOrdersPaymentWay() {
        program.startToMap()
        program.signIn()
        // The cart is filled before createOrder, and the new order's id opens the order screen.
        program.repository.addToCart(101, 0, 1, "", 0).blockingGet()
        val id = program.repository.createOrder("export", "", "1", "", "", "", "+79990000001", "").blockingGet().id
        val order = program.launch<OrderActivity>(OrderActivity.createIntent(program.context, id))
        program.settle(1500)
        // The sheet is looked up again on each pass after the card is clicked, and single fails if
        // none or more than one is attached.
        val chosen = listOf(R.id.layoutGooglePay, R.id.layoutCard).map { row ->
            order.findViewById<View>(R.id.paymentTypeCardView)!!.performClick()
            program.settle(300)
            val sheet = order.supportFragmentManager.fragments.filterIsInstance<PaymentTypeDialog>().single()
            sheet.requireView().findViewById<View>(row)!!.performClick()
            program.settle(300)
            order.findViewById<TextView>(R.id.selectedPaymentTypeTv)!!.text.toString()
        }
        assertEquals(listOf("Google Pay", "Bank card"), chosen)
    }
}
