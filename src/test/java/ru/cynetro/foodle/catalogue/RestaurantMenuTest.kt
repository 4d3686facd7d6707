/*
 * Opens Trattoria Verde's menu the way the map does, or directly by id, and checks what its
 * actions do. Tapping a dish opens a footer whose plus, minus and add buttons change the cart.
 * Composite dishes are built step by step, and the like, share and info buttons are also covered.
 * Results are read from the repository's cart, the server's share links, intents the screen starts
 * and the texts helper. openMenu lays the dish list out by hand so that tapDish can find view
 * holders at set positions.
 */
package ru.cynetro.foodle.catalogue

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.restaurantinfo.restaurantdescription.RestaurantDescriptionActivity

/** The restaurant's menu screen as the map opens it: dishes into the cart, composite dishes, the description. */
@RunWith(RobolectricTestRunner::class)
class RestaurantMenuTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /** The map's row of Trattoria Verde opens its menu. */
    private fun openMenu(): RestaurantInfoNavigationActivity {
        // Every adapter position is searched for the row whose texts include Trattoria Verde.
        // Clicking that row's root starts an intent, which the runner then launches.
        val map = program.startToMap()
        val rows = map.findViewById<RecyclerView>(R.id.recyclerViewMapRestaurants)!!
        (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { "Trattoria Verde" in texts(it) }
            .findViewById<View>(R.id.constraintLayoutRoot)!!.performClick()
        val menu = program.launch<RestaurantInfoNavigationActivity>(program.nextIntent(map)!!)
        program.settle { texts(menu.window.decorView).contains("Carbonara") }
        // Measures the dish list and lays it out over 1000 by 5000, so view holders exist for the
        // positions tapDish asks for, up to 2.
        menu.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.run { measure(0, 0); layout(0, 0, 1000, 5000) }
        return menu
    }

    /**
     * Collects the text of every TextView under v, depth first and in child order. Other leaves
     * add nothing. It takes any view, such as a map row or a dialog window.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapDish(menu: RestaurantInfoNavigationActivity, position: Int) {
        menu.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.productItemView)!!.performClick()
        program.settle(500)
    }

    /**
     * Formats each line as name, quantity and unit price, so Margherita x2 450.0 means two at 450.
     */
    private fun cart() = program.repository.loadCart().blockingGet().products.map { "${it.name} x${it.quantity} ${it.price.value}" }

    @Test
    fun dishTapOpensTheFooterWhoseCountGoesToTheCartAndTheCartBarShowsTheSum() {
        val menu = openMenu()
        tapDish(menu, 0)
        // Plus raises the footer count from 1 to 2 before add. The cart bar then shows 2 × 450 =
        // 900 ₽.
        menu.findViewById<View>(R.id.buttonPlus)!!.performClick()
        menu.findViewById<View>(R.id.footerButtonAdd)!!.performClick()
        program.settle { menu.findViewById<TextView>(R.id.cartPrice)!!.text.isNotEmpty() }
        assertEquals(listOf("Margherita x2 450.0"), cart())
        assertEquals("900 ₽", menu.findViewById<TextView>(R.id.cartPrice)!!.text.toString())

        // Again on the dish now in the cart: minus down to 0 turns the button into delete, which takes the whole line.
        tapDish(menu, 0)
        // Two minus taps take the footer from 2 to 0. Add then deletes the whole line, leaving the
        // cart empty.
        repeat(2) { menu.findViewById<View>(R.id.buttonMinus)!!.performClick() }
        menu.findViewById<View>(R.id.footerButtonAdd)!!.performClick()
        program.settle(1500)
        assertEquals(emptyList<String>(), cart())
    }

    @Test
    fun dishOfAnotherRestaurantsCartAsksToClearItAndConfirmingPutsThePickedDishInTheNewCart() {
        val menu = openMenu()
        // Product 201 in the cart is what triggers the clear prompt. The second text in the dialog
        // window is taken as its message.
        program.repository.addToCart(201, 0, 1, "", 0).blockingGet()
        tapDish(menu, 0)
        menu.findViewById<View>(R.id.footerButtonAdd)!!.performClick()
        program.settle { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Your cart already holds dishes from another restaurant", texts(dialog.window!!.decorView)[1])
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        program.settle { cart() == listOf("Margherita x1 450.0") }
        assertEquals(listOf("Margherita x1 450.0"), cart())
    }

    @Test
    fun compositeDishStepsPutTheAssembledDishInTheCart() {
        val menu = openMenu()
        // Position 2 is the composite dish. Each pass records the step title, picks the step's
        // first item and goes on, until the confirm button becomes visible.
        tapDish(menu, 2)
        val dish = menu.findViewById<ViewGroup>(R.id.compositeDishView)!!
        val titles = mutableListOf<String>()
        while (dish.findViewById<View>(R.id.buttonConfirm)!!.visibility != View.VISIBLE) {
            titles += dish.findViewById<TextView>(R.id.textTitle)!!.text.toString()
            dish.findViewById<ViewGroup>(R.id.itemsLayout)!!.getChildAt(0).performClick()
            dish.findViewById<View>(R.id.nextButton)!!.performClick()
            program.settle(1500)
        }
        dish.findViewById<View>(R.id.buttonConfirm)!!.performClick()
        program.settle { cart().isNotEmpty() }
        assertEquals(listOf("Choose the size", "Choose the sauce", "Add toppings (up to 3)"), titles)
        // Three steps, each with its first option, must yield one dish at 410.0, and the composite
        // view must be gone after confirm.
        assertEquals(listOf("Your own pizza x1 410.0"), cart())
        assertEquals(View.GONE, dish.visibility)
    }

    @Test
    fun signedInUserLikesTheRestaurantAndSharesItsLink() {
        program.startToMap()
        program.signIn()
        val menu = program.launch<RestaurantInfoNavigationActivity>(RestaurantInfoNavigationActivity.createIntent(program.context, 1))
        program.settle { program.texts(menu).contains("Carbonara") }
        menu.findViewById<View>(R.id.fabLike)!!.performClick()
        // The wait ends once the repository reports restaurant 1 as a favourite.
        program.settle { program.repository.getRestaurantInfo(1).blockingGet().isFavorite }
        assertTrue(program.repository.getRestaurantInfo(1).blockingGet().isFavorite)

        // Started intents are cleared first. nextIntent is then read with 1000 until a chooser
        // appears, and first fails if the sequence ends without one.
        program.clearStarted()
        menu.findViewById<View>(R.id.shareButtonView)!!.findViewById<View>(R.id.rootLayout)!!.performClick()
        val chooser = generateSequence { program.nextIntent(menu, 1000) }.first { it.action == Intent.ACTION_CHOOSER }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text must be the restaurant name followed by the last link the server made,
        // which targets restaurant 1.
        val link = program.server.shareLinks().last()
        assertEquals("restaurant 1", link.get("target").asString + " " + link.get("id").asString)
        assertEquals("Trattoria Verde: " + link.get("link").asString, text)
    }

    @Test
    fun infoIconOpensTheRestaurantDescription() {
        val menu = openMenu()
        menu.findViewById<View>(R.id.imageViewRestaurantInfo)!!.performClick()
        // Any intents started before it are skipped until one names RestaurantDescriptionActivity,
        // which is then launched and must show only the name and description.
        val next = generateSequence { program.nextIntent(menu, 1000) }
            .first { it.component!!.className == RestaurantDescriptionActivity::class.java.name }
        val description = program.launch<RestaurantDescriptionActivity>(next)
        assertEquals(listOf("Trattoria Verde", "Wood-fired pizza and fresh pasta."), program.texts(description))
    }
}
