/*
 * Tests the order hub, past orders and the order screen, and defines helpers also used by the
 * invitation tests in this package. placeOrder creates an order through the repository and can
 * then overwrite its status on the fake server. Each test signs in, places one or two orders and
 * opens a screen. It then checks texts, the intent the screen starts, or the order state on the
 * server.
 */
package ru.cynetro.foodle.orders

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.order.OrderActivity
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity
import ru.cynetro.foodle.ui.orderhistorynew.history.HistoryActivity
import ru.cynetro.foodle.ui.orderticket.OrderTicketActivity
import ru.cynetro.foodle.ui.review.ReviewActivity

/** Placing an order as the checkout does it: a Margherita (450 ₽) at Trattoria Verde. */
fun ProgramRunner.placeOrder(type: String, persons: Int, status: String? = null): String {
    // Product 101 goes into the cart first, so the order created next holds one item, shown as 450
    // ₽.
    repository.addToCart(101, 0, 1, "", 0).blockingGet()
    // Only the type, the name and the persons count carry values; the remaining fields are empty
    // strings.
    val id = repository.createOrder(type, "Ann", persons.toString(), "", "", "", "", "").blockingGet().id
    // A null status leaves the order as created; otherwise the server's status is set, for example
    // to "approved" or "completed".
    status?.let { server.setOrderStatus(id, it) }
    return id
}

/** Presses a dialog's button as the user would. */
fun confirm(which: Int = DialogInterface.BUTTON_POSITIVE) {
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    ((dialog as? androidx.appcompat.app.AlertDialog)?.getButton(which) ?: (dialog as android.app.AlertDialog).getButton(which)).performClick()
}

/** Clicks the view [id] inside the list row [row] of [list]. */
fun Activity.clickInRow(list: Int, row: Int, id: Int) =
    findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id)!!.performClick()

/** The order hub, past orders, the order screen and what it leads to: ticket, review, cancel. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    private fun order(id: String): JsonObject = program.server.order(id)!!

    @Test
    fun hubShowsApprovedAndUnpaidOrdersAndOpensThem() {
        program.startToMap()
        program.signIn()
        val approved = program.placeOrder("booking", 2, "approved")
        program.placeOrder("export", 1)
        val hub = program.launch<OrderHistoryNewActivity>(OrderHistoryNewActivity.createIntent(program.context, false))
        // The approved booking placed first is expected as No. 1001 and the unpaid takeaway as No.
        // 1002.
        assertTrue(program.settle { program.texts(hub).containsAll(listOf("Booking No. 1001", "Takeaway No. 1002")) })
        // Row 0 of the active orders is expected to be the booking, whose id the started intent
        // must carry.
        hub.clickInRow(R.id.recyclerViewOrderHistoryActiveOrders, 0, R.id.layoutData)
        val next = program.nextIntent(hub)!!
        val screen = program.launch<OrderActivity>(next)
        assertTrue(program.settle { program.texts(screen).contains("Booking No. 1001") })
        assertEquals(approved, next.getStringExtra("ru.cynetro.foodle.extras.extraOrderId"))
    }

    @Test
    fun hubRetriesAfterAnOutage() {
        program.startToMap()
        program.signIn()
        program.placeOrder("booking", 2, "approved")
        program.server.setDown(true)
        val hub = program.launch<OrderHistoryNewActivity>(OrderHistoryNewActivity.createIntent(program.context, false))
        assertTrue(program.settle { program.texts(hub).contains("The service is down for maintenance") })
        program.server.setDown(false)
        hub.findViewById<View>(R.id.buttonRetry)!!.performClick()
        assertTrue(program.settle { program.texts(hub).contains("Booking No. 1001") })
    }

    @Test
    fun pastOrderRepeatsIntoTheCart() {
        program.startToMap()
        program.signIn()
        program.placeOrder("booking", 3, "completed")
        val history = program.launch<HistoryActivity>(HistoryActivity.createIntent(program.context))
        assertTrue(program.settle { program.texts(history).contains("Booking No. 1001") })
        // Repeating a completed order puts its one product back into the cart and opens the cart.
        history.clickInRow(R.id.recyclerViewHistory, 0, R.id.buttonRepeatOrder)
        assertEquals(CartActivity::class.java.name, program.nextIntent(history)!!.component!!.className)
        assertEquals(1, program.repository.loadCart().blockingGet().products.size)
    }

    @Test
    fun orderScreenCancelsTheOrder() {
        program.startToMap()
        program.signIn()
        val id = program.placeOrder("booking", 1)
        val screen = program.launch<OrderActivity>(OrderActivity.createIntent(program.context, id))
        assertTrue(program.settle { program.texts(screen).containsAll(listOf("Booking No. 1001", "+7 (999) 000-00-01", "450 ₽")) })
        // The cancel action sits in the toolbar menu and asks for confirmation before the server
        // status becomes canceled_by_user.
        screen.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_cancel_order, 0)
        confirm()
        assertTrue(program.settle { order(id)["status"].asString == "canceled_by_user" })
    }

    @Test
    fun paidTakeawayShowsItsTicket() {
        program.startToMap()
        program.signIn()
        val id = program.placeOrder("export", 1)
        program.server.markPaid(id)
        val screen = program.launch<OrderActivity>(OrderActivity.createIntent(program.context, id))
        assertTrue(program.settle { program.texts(screen).contains("Show the ticket") })
        screen.findViewById<View>(R.id.textViewOrderAction)!!.performClick()
        val ticket = program.launch<OrderTicketActivity>(program.nextIntent(screen)!!)
        // The texts are passed as the failure message, so a mismatch shows what the ticket did
        // contain.
        assertTrue(program.texts(ticket).toString(), program.texts(ticket).any { it.startsWith("Pick up your order on") && it.endsWith("Paid: 450 ₽") })
    }

    @Test
    fun completedOrderIsRated() {
        program.startToMap()
        program.signIn()
        val id = program.placeOrder("booking", 1, "completed")
        val screen = program.launch<OrderActivity>(OrderActivity.createIntent(program.context, id))
        assertTrue(program.settle { program.texts(screen).contains("Rate the order") })
        screen.findViewById<View>(R.id.textViewOrderAction)!!.performClick()
        val review = program.launch<ReviewActivity>(program.nextIntent(screen)!!)
        // Picking four stars and pressing continue sends the review, which the server's review
        // flag must then record.
        review.findViewById<View>(R.id.imageViewReviewFourStar)!!.performClick()
        review.findViewById<View>(R.id.buttonExportContinue)!!.performClick()
        assertTrue(program.settle { review.isFinishing })
        assertTrue(order(id)["review"].asBoolean)
        // Once the result is handed back, the order screen is expected to drop its rate action.
        program.returnResult(screen, review)
        assertTrue(program.settle { !program.texts(screen).contains("Rate the order") })
    }

    @Test
    fun orderOfAPhoneThatNoMaskFitsShowsThePhoneAsStored() {
        program.startToMap()
        // A 15-digit number that no phone mask fits is used; it must show as stored, unlike the
        // masked +7 (999) 000-00-01 of the default number.
        program.signIn("491512345678901")
        val id = program.placeOrder("booking", 1)
        val screen = program.launch<OrderActivity>(OrderActivity.createIntent(program.context, id))
        assertTrue(program.settle { program.texts(screen).containsAll(listOf("Booking No. 1001", "491512345678901", "450 ₽")) })
    }
}
