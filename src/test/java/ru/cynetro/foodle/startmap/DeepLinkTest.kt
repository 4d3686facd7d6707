/*
 * Opens StartActivity with a dynamic link whose link parameter carries the app URL, follows it to
 * the map, and checks what the map did with it. A promo link must show a discount dialog. A
 * restaurant link must show no dialog and leave its numbers in the repository.
 */
package ru.cynetro.foodle.startmap

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.start.StartActivity

/** A dynamic link opens the program: a promo code is applied on the map, a restaurant's table is kept. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    private fun openLink(link: String): MapActivity {
        program.startToMap()
        // Uri.encode escapes the inner ?, & and = characters, so the whole app URL stays one value
        // of the link parameter.
        val start = program.launch<StartActivity>(Intent(program.context, StartActivity::class.java)
            .setData(Uri.parse("https://foodle.page.link/?link=" + Uri.encode(link))))
        val map = program.launch<MapActivity>(program.nextIntent(start)!!)
        program.settle(1500)
        return map
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with a semicolon, so a
     * dialog's whole content can be searched as one string.
     */
    private fun texts(v: View): String = if (v is TextView) v.text.toString() + ";"
        else if (v is ViewGroup) (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) } else ""

    @Test
    fun promoCodeLinkIsAppliedOnTheMap() {
        openLink("https://foodle.example/open?promocode=SPRING15")
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains("15%"))
    }

    @Test
    fun restaurantLinkKeepsTheRestaurantAndTableAndIsNoPromoCode() {
        openLink("https://foodle.example/open?restaurant=2&table=5")
        assertNull(ShadowDialog.getLatestDialog())
        // The restaurant number is expected in deviceId and the table number in lastOrderId.
        assertEquals("2", program.repository.deviceId)
        assertEquals("5", program.repository.lastOrderId)
    }
}
