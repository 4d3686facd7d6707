/*
 * Holds StreetGeocoder, a Robolectric shadow that gives the device geocoder one fixed address, and
 * MapTest, which checks two of the map's jobs. The filter test picks the second kitchen on the
 * filter screen and returns its result to the map. It then expects only Sushi Wave among the
 * markers and in the list the map opens next. The address test picks the point under the map's
 * pin, confirms it, and expects it saved as the delivery address.
 */
package ru.cynetro.foodle.startmap

import android.location.Address
import android.location.Geocoder
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.filter.RestaurantFilterActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity

/** The device geocoder, which has no data under Robolectric, finds one street and house. */
@Implements(Geocoder::class)
class StreetGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
        listOf(Address(Locale.ROOT).apply { thoroughfare = "Tverskaya st."; subThoroughfare = "1" })
}

/** The map's own jobs: a kitchen filter from the filter screen, and a delivery address picked on the map. */
@RunWith(RobolectricTestRunner::class)
class MapTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun filterScreenNarrowsTheMarkers() {
        val map = program.startToMap()
        map.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_filter, 0)
        val filter = program.launch<RestaurantFilterActivity>(program.nextIntent(map)!!)
        val kitchens = filter.findViewById<RecyclerView>(R.id.recyclerViewRestaurantFilterKitchen)!!
        // The kitchen list fills after the screen opens, so position 1 is clicked only once its
        // holder is bound.
        assertTrue(program.settle { kitchens.findViewHolderForAdapterPosition(1) != null })
        kitchens.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(program.settle { "Show 1 restaurant" in program.texts(filter) })
        filter.findViewById<View>(R.id.linearLayoutRestaurantFilterApply)!!.performClick()
        // Feeds the filter screen's result back into the map, as returning from it would.
        program.returnResult(map, filter)
        assertTrue(program.settle { "Sushi Wave" in program.texts(map) && "Trattoria Verde" !in program.texts(map) })
        // The list opened from the map keeps the kitchen.
        map.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_list, 0)
        val list = program.launch<RestaurantsListActivity>(program.nextIntent(map)!!)
        assertTrue(program.settle { "Sushi Wave" in program.texts(list) })
        assertTrue("Trattoria Verde" !in program.texts(list))
    }

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun deliveryAddressPickedOnTheMapIsSearched() {
        val map = program.startToMap()
        map.findViewById<View>(R.id.textViewMapDeliveryAddress)!!.performClick()
        assertTrue(program.settle { "Tverskaya st., 1" in program.texts(map) })
        map.findViewById<View>(R.id.buttonMapConfirmAddress)!!.performClick()
        // The picked address becomes the first saved address the map offers.
        assertTrue(program.settle { program.texts(map).let { "Deliver here" !in it && "Tverskaya st., 1" in it } })
        assertEquals("Tverskaya st., 1", program.repository.savedAddress)
    }
}
