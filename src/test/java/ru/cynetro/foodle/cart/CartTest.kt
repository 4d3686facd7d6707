/*
 * Drives the cart screen under Robolectric through a ProgramRunner. Each test reaches the map,
 * fills the cart through the repository, launches CartActivity and clicks its views. Results are
 * read back both from the screen texts and from the repository. openCart waits for the loaded cart
 * before returning. row always reads the first adapter position, so each test keeps a single line
 * in the cart. stop runs after every test to tear the runner down.
 */
package ru.cynetro.foodle.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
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
import ru.cynetro.foodle.ui.ordering.OrderingActivity

/** The cart screen over the cart the stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own runner.
     */
    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /**
     * Waits for the restaurant name, which appears only with a loaded cart. The settle result is
     * not checked here, so a cart that never loads fails at the first later lookup.
     */
    private fun openCart(): CartActivity {
        val cart = program.launch<CartActivity>(CartActivity.createIntent(program.context))
        program.settle { program.texts(cart).contains("Trattoria Verde") }
        return cart
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * turns that into a test failure.
     */
    private fun row(cart: CartActivity, id: Int): View =
        cart.findViewById<RecyclerView>(R.id.recyclerViewCartProducts)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById(id)!!

    @Test
    fun cartShowsItsDishesChangesThemAndOpensCheckout() {
        // Product 101 at quantity 1 gives one 450 ₽ line. One plus tap doubles it, to 900 ₽ on
        // screen and quantity 2 in the repository.
        program.startToMap()
        program.repository.addToCart(101, 0, 1, "", 0).blockingGet()
        val cart = openCart()
        assertTrue(program.texts(cart).containsAll(listOf("Trattoria Verde", "Margherita", "450 ₽")))

        row(cart, R.id.buttonPlus).performClick()
        assertTrue(program.settle { program.texts(cart).contains("900 ₽") })
        assertEquals(2, program.repository.getCart().blockingGet().products.single().quantity)

        // The order bar must start OrderingActivity with restaurant id 1 in the extra. Because the
        // default is 0, a missing extra also fails.
        cart.findViewById<View>(R.id.relativeLayoutOrder)!!.performClick()
        val checkout = program.nextIntent(cart)!!
        assertEquals(OrderingActivity::class.java.name, checkout.component!!.className)
        assertEquals(1, checkout.getIntExtra("ru.cynetro.foodle.extras.extra.restraunt.id", 0))
    }

    @Test
    fun emptyCartOpensAndTheBarAndRowsUseTheCartLastPublished() {
        program.startToMap()
        // Launched before anything is added, so this first screen must show the empty state.
        val empty = program.launch<CartActivity>(CartActivity.createIntent(program.context))
        assertTrue(program.settle { program.texts(empty).contains("Your cart is empty") })

        program.repository.addToCart(101, 0, 1, "", 0).blockingGet()
        val cart = program.launch<CartActivity>(CartActivity.createIntent(program.context))
        // The bar is armed by the cart the repository published last, maybe before this screen's load answers.
        program.settle { program.texts(cart).contains("Checkout") }
        // Cleared right before the click, so the intent checked next is the one the order bar
        // starts.
        program.clearStarted()
        cart.findViewById<View>(R.id.relativeLayoutOrder)!!.performClick()
        assertEquals(OrderingActivity::class.java.name, program.nextIntent(cart)!!.component!!.className)

        program.settle { program.texts(cart).contains("Trattoria Verde") }
        row(cart, R.id.buttonPlus).performClick()
        program.settle { program.texts(cart).contains("900 ₽") }
        // The row is tapped after plus raised the line to 2. The quantity text must still read 2
        // once settle(300) has let the tap act.
        row(cart, R.id.layoutRoot).performClick()
        program.settle(300)
        assertEquals("2", cart.findViewById<android.widget.TextView>(R.id.textViewQuantityInCart)!!.text.toString())
    }

    @Test
    fun cartBelowTheMinimumWarnsAndClearingEmptiesIt() {
        program.startToMap()
        // One unit of product 104 stays under the 300 ₽ minimum, so the warning shows and the
        // Checkout label must be absent.
        program.repository.addToCart(104, 0, 1, "", 0).blockingGet()
        val cart = openCart()
        assertTrue(program.settle { program.texts(cart).contains("The minimum order is 300 ₽") })
        assertTrue("Checkout" !in program.texts(cart))

        // The clear action is fired through the toolbar menu and confirmed with the positive
        // button of the newest dialog. Both the screen and the repository must then be empty.
        cart.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_clear_cart, 0)
        program.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(program.settle { program.texts(cart).contains("Your cart is empty") })
        assertTrue(program.repository.getCart().blockingGet().products.isEmpty())
    }
}
