/*
 * Exercises checkout end to end. Each test fills the cart through the repository, opens
 * OrderingActivity with the runner's checkout, picks an order kind on the overlay and presses the
 * continue button. submit compares the order ids from before and after that press to find the one
 * new order. It then fetches that order's JSON from the server, so assertions check what was
 * actually sent. Tests of refused input instead assert that the order list stays empty.
 */
package ru.cynetro.foodle.cart

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import ru.cynetro.foodle.ui.ordering.OrderingActivity
import ru.cynetro.foodle.ui.ordertype.AddressListDialogFragment
import ru.cynetro.foodle.ui.start.StartActivity

/** Checkout from the cart: the order-type overlay, the address picker and the order sent. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /**
     * Reads the order ids with arguments null, 20 and 1. Tests create at most three orders, and
     * submit uses the difference before and after a click.
     */
    private fun orderIds() = program.repository.getOrders(null, 20, 1).blockingGet().map { it.id }

    /** A signed-in user at checkout with one dish in the cart. */
    private fun checkoutOneDish(): OrderingActivity {
        // Product 101 once, which the form later totals as 450 ₽.
        program.startToMap()
        program.signIn()
        program.repository.addToCart(101, 0, 1, "", 0).blockingGet()
        return program.checkout()
    }

    /** "To payment"; the order the stand-in then holds. */
    private fun submit(ordering: OrderingActivity): JsonObject {
        // The snapshot is taken before the click, so the difference holds only orders that this
        // click created. single fails if there are none or several.
        val before = orderIds()
        ordering.findViewById<View>(R.id.textContinue)!!.performClick()
        // The wait ends once the list has grown past the snapshot.
        program.settle { orderIds().size > before.size }
        return program.server.order((orderIds() - before).single())
    }

    @Test
    fun checkoutSendsTheTakeawayOrder() {
        val ordering = checkoutOneDish()
        // The overlay opens with the kind choices. Tapping the takeaway layout leaves the form
        // showing the 450 ₽ total.
        assertTrue(program.texts(ordering).containsAll(listOf("Book a table", "Takeaway", "I'm already here")))
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutExport)!!.performClick()
        program.settle(400)
        assertTrue(program.texts(ordering).containsAll(listOf("Takeaway", "450 ₽", "To payment")))

        val order = submit(ordering)
        // The sent order is of type export with status validation, and the cart is empty once it
        // is placed.
        assertEquals("export", order["type"].asString)
        assertEquals("validation", order["status"].asString)
        assertTrue(program.repository.getCart().blockingGet().products.isEmpty())
    }

    @Test
    fun qrLinkToATableOffersThatTableAtCheckout() {
        program.startToMap()
        program.signIn()
        // The table link is URI-encoded into the link parameter of the outer link and given to
        // StartActivity as intent data. Restaurant 1 and table 7 from it must reach the visit
        // form.
        val link = "https://foodle.page.link/?link=" + Uri.encode("https://foodle.example/?restaurant=1&table=7")
        program.launch<StartActivity>(Intent(program.context, StartActivity::class.java).setData(Uri.parse(link)))
        // Settled before the cart is filled, so the link is handled first.
        program.settle(1000)
        program.repository.addToCart(101, 0, 1, "", 0).blockingGet()
        val ordering = program.checkout()
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutVisitQrCodeCase)!!.performClick()
        program.settle(400)
        assertEquals("7", ordering.findViewById<TextView>(R.id.editTextOrderTableNumber)!!.text.toString())
        assertEquals("visit", submit(ordering)["type"].asString)
    }

    @Test
    fun deliveryPicksAnAddressFromTheSheet() {
        program.startToMap()
        program.signIn()
        // Earlier delivery orders leave their addresses with the user, newest first; the cart offers the latest.
        for (address in listOf("Pushkin st. 5", "Lenin st. 9")) {
            // The cart is refilled on each pass because a placed order empties it, as
            // checkoutSendsTheTakeawayOrder asserts.
            program.repository.addToCart(101, 2, 1, "", 0).blockingGet()
            program.repository.createOrder("delivery", "", "1", "", "", "", "+79990000001", "", "12", "", "", "", address).blockingGet()
        }
        program.repository.addToCart(101, 2, 1, "", 0).blockingGet()
        val ordering = program.checkout()
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutDelivery)!!.performClick()
        program.settle(400)
        // Choosing delivery attaches an AddressListDialogFragment. Addresses are newest first, so
        // position 0 is Lenin st. 9 and position 1 is Pushkin st. 5, the older one picked here.
        val sheet = ordering.supportFragmentManager.fragments.filterIsInstance<AddressListDialogFragment>().single().requireView()
        sheet.findViewById<RecyclerView>(R.id.recyclerAddresses)!!.findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.addressText)!!.performClick()
        program.settle(400)
        assertEquals("Pushkin st. 5", ordering.findViewById<TextView>(R.id.editTextOrderDeliveryAddress)!!.text.toString())
        val order = submit(ordering)
        assertEquals("delivery", order["type"].asString)
        // The picked address must reach both the form field and the address inside
        // delivery_address of the sent order.
        assertEquals("Pushkin st. 5", order["delivery"].asJsonObject["delivery_address"].asJsonObject["address"].asString)
    }

    @Test
    fun closedOverlayKeepsTheKindChosenLastTimeAndInfoButtonsShowTheSettingsTexts() {
        // The first order is sent as takeaway and its screen is finished. The next checkout starts
        // from the kind that order used.
        val first = checkoutOneDish()
        first.findViewById<View>(R.id.orderTypeDialogLayoutExport)!!.performClick()
        submit(first)
        first.finish()

        program.repository.addToCart(101, 0, 1, "", 0).blockingGet()
        val ordering = program.checkout()
        // Dismissing the overlay without a choice must keep takeaway, which the sent type
        // confirms.
        ordering.findViewById<View>(R.id.dismissLayoutButton)!!.performClick()
        assertEquals("export", submit(ordering)["type"].asString)

        // The promo-code and points cards explain themselves with the texts of the app settings.
        val help = listOf(R.id.info1, R.id.info2).map { info ->
            ordering.findViewById<View>(info)!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).run { dismiss(); findViewById<TextView>(android.R.id.message)!!.text.toString() }
        }
        // Each message is read from its dialog right after dismissing it, in the order info1 then
        // info2.
        assertEquals(listOf("A promo code gives a discount on this order.", "Points pay part of the order."), help)
    }

    @Test
    fun visitWithoutATableIsRefusedAndNothingIsSent() {
        val ordering = checkoutOneDish()
        // Visit is chosen with the table field left empty, so continue must show the table prompt
        // and create no order.
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutVisit)!!.performClick()
        ordering.findViewById<View>(R.id.textContinue)!!.performClick()
        assertTrue(program.settle { "Enter the table number" in program.texts(ordering) })
        assertTrue(orderIds().isEmpty())
    }

    @Test
    fun promoCodeLowersTheTotalOfTheOrder() {
        val ordering = checkoutOneDish()
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutExport)!!.performClick()
        // A code the server doesn't know: its message over the form, which stays.
        ordering.findViewById<TextView>(R.id.editText1)!!.text = "NOSUCHCODE"
        // button1 applies the code typed in editText1. An unknown code puts the server's message
        // in a dialog, while the 450 ₽ total and the continue button remain.
        ordering.findViewById<View>(R.id.button1)!!.performClick()
        assertTrue(program.settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Unknown promo code" })
        assertTrue(program.texts(ordering).containsAll(listOf("450 ₽", "To payment")))
        ordering.findViewById<TextView>(R.id.editText1)!!.text = "WELCOME10"
        ordering.findViewById<View>(R.id.button1)!!.performClick()
        // WELCOME10 takes 45 off 450 ₽, leaving 405 ₽, and the sent cost value must match within
        // 0.01.
        assertTrue(program.settle { "405 ₽" in program.texts(ordering) })
        assertEquals(405.0, submit(ordering)["cost"].asJsonObject["value"].asDouble, 0.01)
    }

    @Test
    fun tipsChosenAtCheckoutJoinTheTotal() {
        val ordering = checkoutOneDish()
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutExport)!!.performClick()
        // The tips layout opens an AlertDialog. picker walks its view tree depth first and takes
        // the first NumberPicker it meets.
        ordering.findViewById<View>(R.id.layoutTips)!!.performClick()
        program.settle(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun picker(v: View): NumberPicker? = v as? NumberPicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // A value of 10 shows as 10%, which is 45 ₽ of 450 ₽. The total becomes 495 ₽ both on
        // screen and in the sent cost.
        picker(dialog.window!!.decorView)!!.value = 10
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(program.settle { program.texts(ordering).containsAll(listOf("10%", "45 ₽", "495 ₽")) })
        assertEquals(495.0, submit(ordering)["cost"].asJsonObject["value"].asDouble, 0.01)
    }

    @Test
    fun bookingWithAGuestCountTooLargeToReadAsksForTheGuests() {
        val ordering = checkoutOneDish()
        ordering.findViewById<View>(R.id.orderTypeDialogLayoutBooking)!!.performClick()
        // Eleven nines exceed the Int maximum of 2147483647, so the form must ask for guests and
        // send nothing.
        ordering.findViewById<TextView>(R.id.editTextOrderPersons)!!.text = "99999999999"
        ordering.findViewById<View>(R.id.textContinue)!!.performClick()
        assertTrue(program.settle { "Enter the number of guests" in program.texts(ordering) })
        assertTrue(orderIds().isEmpty())
    }
}
