/*
 * Walks an order through the make-order screen. placeOrder signs in, puts product 101 into the
 * cart and opens the screen as a booking for two. It waits until the order is sent, then returns
 * the screen with the id of the single active order. Each test sets the order's state on the fake
 * server and pushes the matching action with push. It then checks what the screen shows and where
 * its buttons lead: the payment form, the cancel dialog, the cart refill, or the receipt and
 * share.
 */
package ru.cynetro.foodle.makeorder

import android.content.Intent
import android.webkit.WebView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.makeorder.MakeOrderActivity
import ru.cynetro.foodle.ui.makeorder.payment.PaymentActivity

/** The make-order screen: the order placed, the restaurant's answer by push, the payment form. */
@RunWith(RobolectricTestRunner::class)
class MakeOrderTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    private fun placeOrder(): Pair<MakeOrderActivity, String> {
        program.startToMap()
        program.signIn()
        program.repository.addToCart(101, 0, 1, null, 0).blockingGet()
        val screen = program.launch<MakeOrderActivity>(Intent(program.context, MakeOrderActivity::class.java)
            .putExtra(MakeOrderActivity.getOrderTypeExtraKey(), "booking")
            .putExtra(MakeOrderActivity.getPersonsExtraKey(), "2")
            .putExtra(MakeOrderActivity.getNameExtraKey(), "Ann"))
        assertTrue(program.settle { program.texts(screen).contains("The restaurant is checking your order") })
        // single() fails the test unless exactly one active order exists, so the order just placed
        // must be the only one.
        return screen to program.repository.loadActiveOrders().blockingGet().formalizedOrders.single().id
    }

    private fun push(action: String, orderId: String) =
        program.push("action" to action, "order_id" to orderId, "restaurant_id" to "1")

    @Test
    fun placedOrderApprovedByPushOpensTheServersPaymentForm() {
        val (screen, orderId) = placeOrder()
        // The persons extra was passed as the string "2" and is checked as the server stored it.
        assertEquals("2", program.server.order(orderId)!!.get("persons").asString)

        program.server.setOrderStatus(orderId, "approved")
        push("order.approve", orderId)
        assertTrue(program.settle { program.texts(screen).contains("The restaurant has accepted your order") })

        screen.findViewById<android.view.View>(R.id.buttonPay)!!.performClick()
        // The pay button starts the payment screen; launching that intent lets the test inspect
        // the WebView it loads.
        val form = program.launch<PaymentActivity>(program.nextIntent(screen)!!)
        val url = shadowOf(form.findViewById<WebView>(R.id.webViewPayment)).lastLoadedUrl
        // The form must be the server's own page: its root URL followed by "pay/" and the order
        // id.
        assertEquals(program.server.rootUrl() + "pay/" + orderId, url)
    }

    @Test
    fun leavingAnApprovedOrderAsksAndThenCancelsItOnTheServer() {
        val (screen, orderId) = placeOrder()
        program.server.setOrderStatus(orderId, "approved")
        push("order.approve", orderId)
        assertTrue(program.settle { program.texts(screen).contains("The restaurant has accepted your order") })

        // Back on an approved order opens a confirmation dialog; its positive button confirms the
        // cancel.
        screen.onBackPressed()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // startsWith accepts any status beginning with "canceled", such as "canceled_by_user".
        assertTrue(program.settle { program.server.order(orderId)!!.get("status").asString.startsWith("canceled") })
        assertTrue(program.settle { screen.isFinishing })
    }

    @Test
    fun orderTheServerRefusesShowsItsMessageWithoutRetry() {
        program.startToMap()
        program.signIn()
        // No product is added to the cart here; the test expects the server's refusal message and
        // a retry button that is not shown.
        val screen = program.launch<MakeOrderActivity>(Intent(program.context, MakeOrderActivity::class.java)
            .putExtra(MakeOrderActivity.getOrderTypeExtraKey(), "booking"))
        assertTrue(program.settle { program.texts(screen).contains("The cart is empty") })
        assertTrue(!screen.findViewById<android.view.View>(R.id.buttonRetry)!!.isShown)
    }

    @Test
    fun rejectionPushShowsItAndEditingRefillsTheCart() {
        val (screen, orderId) = placeOrder()
        program.server.setOrderStatus(orderId, "rejected")
        push("order.reject", orderId)
        assertTrue(program.settle { program.texts(screen).contains("The restaurant rejected the order") })

        // Editing puts the order's dishes back into the cart and opens it.
        program.clearStarted()
        screen.findViewById<android.view.View>(R.id.buttonOrderEditOrder)!!.performClick()
        // clearStarted above makes this the intent started by the edit button.
        assertEquals(CartActivity::class.java.name, program.nextIntent(screen)!!.component!!.className)
        assertEquals(listOf(101), program.repository.loadCart().blockingGet().products.map { it.id })
    }

    @Test
    fun paidOrderAsksForTheReceiptEmailThenSharesItsSnapshot() {
        val (screen, orderId) = placeOrder()
        // Marking the order paid before the approve push leads the screen to the paid state, which
        // first asks for a receipt email.
        program.server.markPaid(orderId)
        push("order.approve", orderId)
        assertTrue(program.settle { program.texts(screen).contains("Enter your email to receive the receipt") })

        screen.findViewById<android.widget.EditText>(R.id.editTextEmail)!!.setText("ann@example.com")
        screen.findViewById<android.view.View>(R.id.buttonSaveEmail)!!.performClick()
        assertTrue(program.settle { program.texts(screen).contains("Order No. 1001 is paid") })
        // The saved email is checked on the server profile of the signed-in number.
        assertEquals("ann@example.com", program.server.profile("79990000001")!!.get("email").asString)

        // Storage permissions are granted before sharing; the shared stream URI must then come
        // from the provider with authority "ru.cynetro.foodle".
        shadowOf(program.context as android.app.Application).grantPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        screen.findViewById<android.view.View>(R.id.buttonShare)!!.performClick()
        val share = program.nextIntent(screen)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("I have just ordered at Trattoria Verde", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("ru.cynetro.foodle", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }
}
