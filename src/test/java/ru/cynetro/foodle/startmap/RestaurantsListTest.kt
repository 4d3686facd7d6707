/*
 * Opens the restaurant list straight from its intent and expects the three restaurants of the
 * user's city but not Volga Grill. It then applies the filter screen's second kitchen and expects
 * Sushi Wave alone.
 */
package ru.cynetro.foodle.startmap

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.filter.RestaurantFilterActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity

/** The restaurant list of the user's city, narrowed by a kitchen chosen on the filter screen. */
@RunWith(RobolectricTestRunner::class)
class RestaurantsListTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun listShowsTheCityRestaurantsAndTheFilterNarrowsThem() {
        program.startToMap()
        val list = program.launch<RestaurantsListActivity>(RestaurantsListActivity.createIntent(program.context))
        val names = listOf("Trattoria Verde", "Sushi Wave", "Pelmeni House")
        assertTrue(program.settle { program.texts(list).containsAll(names) })
        assertTrue("Volga Grill" !in program.texts(list))

        list.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_filter, 0)
        val filter = program.launch<RestaurantFilterActivity>(program.nextIntent(list)!!)
        val kitchens = filter.findViewById<RecyclerView>(R.id.recyclerViewRestaurantFilterKitchen)!!
        // Before any kitchen is chosen, the filter counts all three restaurants.
        assertTrue(program.settle { "Show 3 restaurants" in program.texts(filter) })
        kitchens.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(program.settle { "Show 1 restaurant" in program.texts(filter) })
        filter.findViewById<android.view.View>(R.id.linearLayoutRestaurantFilterApply)!!.performClick()
        // The filter's result goes back into the list, as it would on return.
        program.returnResult(list, filter)
        // Filtering names keeps their order, so the list must contain Sushi Wave and neither of
        // the other two.
        assertTrue(program.settle { names.filter { it in program.texts(list) } == listOf("Sushi Wave") })
    }
}
