/*
 * Exercises the address finder against a device geocoder replaced by Robolectric shadows: either
 * StreetGeocoder's fixed street or OfflineGeocoder's failure. The long test confirms addresses
 * twice from a restaurant screen, first typed and then located, and follows the latest one to the
 * map, to checkout and into the order sent to the server. It then switches the city and checks
 * that a finder with nothing to deliver keeps the old state. The other two tests make the geocoder
 * throw and stop the server, and check that the finder neither crashes a thread nor stays covered
 * by its loading view.
 */
package ru.cynetro.foodle.startmap

import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.background.LocationUpdatesService
import ru.cynetro.foodle.ui.findaddress.FindAddressActivity
import ru.cynetro.foodle.ui.ordertype.AddressListDialogFragment
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity

/** The device geocoder with no network to reach. */
@Implements(Geocoder::class)
class OfflineGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> = throw IOException("no network")
}

/** The delivery address confirmed in the finder is kept for the restaurant screen, the map and checkout; a failed call uncovers the screen. */
@RunWith(RobolectricTestRunner::class)
class FindAddressTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun addressConfirmedLastIsKeptAndANewUserOrdersDeliveryToIt() {
        val map = program.startToMap()
        program.signIn()
        // Fine location is granted before the finder is reached, for its located confirmation.
        shadowOf(program.context as Application).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val rows = map.findViewById<RecyclerView>(R.id.recyclerViewMapRestaurants)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textViewName)!!.text == "Trattoria Verde" }.performClick()
        // Built through a Robolectric controller rather than launch, so confirm can pause and
        // resume this screen later.
        val restaurant = Robolectric.buildActivity(RestaurantInfoNavigationActivity::class.java, program.nextIntent(map)).setup()
        val button = restaurant.get().findViewById<TextView>(R.id.addressButton)!!
        program.settle(1000)
        // The restaurant's address button opens the finder; there a new address is asked for and confirmed.
        fun confirm(typed: String?): FindAddressActivity {
            button.performClick()
            val finder = program.launch<FindAddressActivity>(program.nextIntent(restaurant.get())!!)
            program.settle(1000)
            finder.findViewById<View>(R.id.newAddress)!!.performClick()
            if (typed != null) {
                finder.findViewById<View>(R.id.buttonCorrectAddress)!!.performClick()
                finder.findViewById<EditText>(R.id.newAddressEditText)!!.setText(typed)
                finder.findViewById<View>(R.id.newAddressConformButton)!!.performClick()
            } else {
                // A location fix moves the map under the pin, which the device geocoder names.
                LocalBroadcastManager.getInstance(finder).sendBroadcast(Intent(LocationUpdatesService.companion.broadcastAction)
                    .putExtra(LocationUpdatesService.companion.locationExtra, Location("gps").apply { latitude = 55.757; longitude = 37.615 }))
                // Waits for the shadow geocoder's street and house, joined as shown, before the
                // pin is confirmed.
                program.settle { "Tverskaya st., 1" in program.texts(finder) }
                finder.findViewById<View>(R.id.confirmLocationCardView)!!.performClick()
            }
            program.settle { finder.isFinishing }
            restaurant.pause().resume()
            return finder
        }
        assertTrue(confirm("Pushkin st. 5").isFinishing)
        assertTrue(confirm(null).isFinishing)
        // The button must show the address confirmed last, not the typed one from the first call.
        assertTrue(program.settle { button.text == "Tverskaya st., 1" })
        map.findViewById<View>(R.id.buttonMapMyLocation)!!.performClick()
        assertTrue(program.settle { "Tverskaya st., 1" in program.texts(map) })

        // Checkout offers Delivery to it, though the user has ordered nothing yet.
        program.repository.addToCart(101, 2, 1, "", 0).blockingGet()
        val ordering = program.checkout()
        val delivery = ordering.findViewById<View>(R.id.orderTypeDialogLayoutDelivery)!!
        assertTrue(program.settle { delivery.isShown })
        delivery.performClick()
        // The address sheet is a fragment, so the settle waits until it is attached before its
        // view is read.
        program.settle { ordering.supportFragmentManager.fragments.any { it is AddressListDialogFragment } }
        val sheet = ordering.supportFragmentManager.fragments.filterIsInstance<AddressListDialogFragment>().single().requireView()
        val addresses = sheet.findViewById<RecyclerView>(R.id.recyclerAddresses)!!
        (0 until addresses.childCount).map { addresses.getChildAt(it).findViewById<TextView>(R.id.addressText)!! }
            .first { it.text == "Tverskaya st., 1" }.performClick()
        program.settle(400)
        // Picking a saved address must show the apartment field, which the order carries as flat.
        val apartment = ordering.findViewById<TextView>(R.id.editTextOrderApartment)!!
        assertTrue(apartment.isShown)
        apartment.text = "12"
        ordering.findViewById<View>(R.id.textContinue)!!.performClick()
        // A function rather than a value, so each poll inside settle reads the orders afresh.
        val orders = { program.repository.getOrders(null, 20, 1).blockingGet() }
        assertTrue(program.settle { orders().isNotEmpty() })
        val order = program.server.order(orders().single().id)!!
        val address = order["delivery"].asJsonObject["delivery_address"].asJsonObject
        assertEquals(listOf("Tverskaya st., 1", "12"), listOf(address["address"].asString, address["flat"].asString))
        // The 0.01 delta allows for floating point in the sum 900 + 150 = 1050.
        assertEquals("two dishes and the delivery fee", 900.0 + 150, order["cost"].asJsonObject["value"].asDouble, 0.01)

        // In Kazan no restaurant delivers: the finder says so and nothing is kept.
        program.repository.editProfile(cityId = "2").blockingGet()
        val finder = confirm("Kremlyovskaya st. 2")
        // The finder offers the latest address first.
        assertEquals("Tverskaya st., 1", finder.findViewById<TextView>(R.id.tvdeliveryAddress1)!!.text.toString())
        assertEquals(finder.getString(R.string.map_delivery_empty_result),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The refused address changes neither the kept address nor the server's list, which holds
        // the two confirmed addresses, latest first.
        assertEquals("Tverskaya st., 1", program.repository.savedAddress)
        assertEquals(listOf("Tverskaya st., 1", "Pushkin st. 5"),
            program.server.profile("+79990000001")!!["user_addresses"].asJsonArray.map { it.asJsonObject["address"].asString })
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun geocoderWithoutNetworkLeavesTheFinderRunning() {
        val crashes = mutableListOf<Throwable>()
        val deviceHandler = Thread.getDefaultUncaughtExceptionHandler()
        // On a device an exception that no thread catches ends the app.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            program.startToMap()
            val finder = program.launch<FindAddressActivity>(FindAddressActivity.createIntent(program.context))
            program.settle(1000)
            // A location fix makes the finder ask the geocoder, which now throws.
            LocalBroadcastManager.getInstance(finder).sendBroadcast(Intent(LocationUpdatesService.companion.broadcastAction)
                .putExtra(LocationUpdatesService.companion.locationExtra, Location("gps").apply { latitude = 55.757; longitude = 37.615 }))
            program.settle(1000)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            // The previous handler is restored even when the test fails, so later tests run with
            // the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(deviceHandler)
        }
    }

    @Test
    fun unreachableServerDoesNotLeaveTheScreenCovered() {
        program.startToMap()
        // Stopping the server before the finder opens makes every call it starts fail.
        program.server.stop()
        val screen = program.launch<FindAddressActivity>(FindAddressActivity.createIntent(program.context))
        val cover = screen.findViewById<View>(R.id.loadingTransparent)!!
        // After the failure the loading cover must be GONE, not left over the screen.
        assertTrue(program.settle { cover.visibility == View.GONE })
    }
}
