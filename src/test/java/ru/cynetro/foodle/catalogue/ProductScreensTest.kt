/*
 * Checks three screens that put dishes into the cart: the product card, the gallery and the
 * favourites list. Each test launches the screen, clicks through it and compares the repository's
 * cart, formatted by cart, with the expected lines. click waits a fixed 1500 after every tap so
 * the cart call behind it can finish. The favourites test also covers the prompt to clear a cart
 * that holds another restaurant's dish.
 */
package ru.cynetro.foodle.catalogue

import android.content.Intent
import android.view.View
import android.view.ViewGroup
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
import ru.cynetro.foodle.model.GalleryProduct
import ru.cynetro.foodle.ui.favorite.FavoritesFoodActivity
import ru.cynetro.foodle.ui.gallery.GalleryActivity
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity

/** The product card, the dish gallery and the favourite dishes, each putting dishes into the cart. */
@RunWith(RobolectricTestRunner::class)
class ProductScreensTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /**
     * Formats each cart line as name x quantity, so one expected list checks both the dishes and
     * their counts.
     */
    private fun cart() = program.repository.loadCart().blockingGet().products.map { "${it.name} x${it.quantity}" }

    /**
     * The fixed settle gives the cart call behind the click time to finish before the cart is
     * read.
     */
    private fun click(screen: android.app.Activity, id: Int) {
        screen.findViewById<View>(id)!!.performClick()
        program.settle(1500)
    }

    @Test
    fun productCardShowsTheDishAndItsPlusAndMinusStepTheCartByOne() {
        program.startToMap()
        val card = program.launch<ProductInfoActivity>(ProductInfoActivity.createIntent(program.context, 101))
        program.settle { program.texts(card).contains("Margherita") }
        assertTrue(program.texts(card).containsAll(listOf("Margherita", "450 ₽", "400 g", "820 kcal", "Tomato, mozzarella, basil", "Add to cart")))

        // Add puts one Margherita in, plus makes two and minus brings it back to one. The card's
        // amount text must follow the cart.
        click(card, R.id.textViewAddProduct)
        click(card, R.id.buttonPlus)
        assertEquals(listOf("Margherita x2"), cart())
        click(card, R.id.buttonMinus)
        assertEquals(listOf("Margherita x1"), cart())
        assertEquals("1", card.findViewById<android.widget.TextView>(R.id.textCurrentAmountOfProduct)!!.text.toString())
    }

    @Test
    fun failedRemovalRetriedFromItsSnackbarRemovesOneUnitAgain() {
        program.startToMap()
        val card = program.launch<ProductInfoActivity>(ProductInfoActivity.createIntent(program.context, 101))
        program.settle { program.texts(card).contains("Margherita") }
        click(card, R.id.textViewAddProduct)
        // The line leaves the cart behind the card's back: its minus fails and offers a retry.
        program.repository.removeFromCart(101, 1, 0).blockingGet()
        click(card, R.id.buttonMinus)
        // The minus press fails because the line is gone, and the card shows the error text.
        assertTrue(program.texts(card).contains("Cart line not found"))

        // The line is recreated, so the retried removal has one to act on and leaves Margherita
        // x2.
        program.repository.addToCart(101, 3, 1, "", 0).blockingGet()
        click(card, com.google.android.material.R.id.snackbar_action)
        assertEquals(listOf("Margherita x2"), cart())
    }

    @Test
    fun galleryShowsTheDishAndAddsItsCountToTheCart() {
        program.startToMap()
        val dishes = arrayListOf(
            GalleryProduct(101, 1, "Margherita", "Trattoria Verde", "Tverskaya st. 12", "", 450f, "RUB", "400", 820, "Tomato, mozzarella, basil", 0, 0),
            GalleryProduct(102, 1, "Pepperoni", "Trattoria Verde", "Tverskaya st. 12", "", 550f, "RUB", "420", 960, "Tomato, mozzarella, pepperoni", 0, 0))
        // The Companion instance is read by reflection from the static Companion field, and its
        // createIntent builds the intent for the two dishes.
        val factory = GalleryActivity::class.java.getField("Companion").get(null) as GalleryActivity.Companion
        val gallery = program.launch<GalleryActivity>(factory.createIntent(program.context, dishes, false))
        program.settle(1000)
        // The first four texts are the restaurant, its address, the first dish and its price.
        assertEquals(listOf("Trattoria Verde", "Tverskaya st. 12", "Margherita", "450 ₽"), program.texts(gallery).take(4))

        // Plus raises the footer count before add, so the cart ends with Margherita x2.
        gallery.findViewById<View>(R.id.buttonPlus)!!.performClick()
        click(gallery, R.id.footerButtonAdd)
        assertEquals(listOf("Margherita x2"), cart())
    }

    @Test
    fun favouriteDishesAreListedUnderTheirRestaurant() {
        program.startToMap()
        program.signIn()
        program.repository.likeProduct(102, true).blockingGet()
        val favourites = program.launch<FavoritesFoodActivity>(Intent(program.context, FavoritesFoodActivity::class.java))
        program.settle { program.texts(favourites).contains("Pepperoni") }
        // drop(1) skips the first text. The next four are the restaurant block and the liked
        // Pepperoni at 550 ₽.
        assertEquals(listOf("Trattoria Verde", "Tverskaya st. 12", "Pepperoni", "550 ₽"), program.texts(favourites).drop(1).take(4))

        // A tap on the dish, while the cart holds another restaurant's dish, asks to clear it; confirming puts the dish in the new cart.
        program.repository.addToCart(201, 0, 1, "", 0).blockingGet()
        val row = favourites.findViewById<RecyclerView>(R.id.viewData)!!.findViewHolderForAdapterPosition(0)!!.itemView
        // Dishes under a restaurant sit in a nested RecyclerView. The sequence walks the row level
        // by level, breadth first, and takes the first RecyclerView it finds.
        val dishes = generateSequence(listOf(row)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } } }
            .flatten().filterIsInstance<RecyclerView>().first()
        dishes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.productItemView)!!.performClick()
        program.settle { ShadowDialog.getLatestDialog() != null }
        // android.R.id.button1 is the dialog's positive button. Confirming must replace the other
        // restaurant's line with Pepperoni x1.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(android.R.id.button1)!!.performClick()
        program.settle { cart() == listOf("Pepperoni x1") }
        assertEquals(listOf("Pepperoni x1"), cart())
    }
}
