package ru.cynetro.foodle.startmap

import android.view.View
import android.widget.EditText
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.findaddress.FindAddressActivity

/** A typed delivery address is found by the server and, with restaurants near it, closes the finder; a failed call uncovers the screen. */
@RunWith(RobolectricTestRunner::class)
class FindAddressTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun typedAddressWithRestaurantsNearbyIsTakenForDelivery() {
        program.startToMap()
        val screen = program.launch<FindAddressActivity>(FindAddressActivity.createIntent(program.context))
        program.settle(1000)
        screen.findViewById<View>(R.id.newAddress)!!.performClick()
        screen.findViewById<View>(R.id.buttonCorrectAddress)!!.performClick()
        screen.findViewById<EditText>(R.id.newAddressEditText)!!.setText("Tverskaya st. 1")
        screen.findViewById<View>(R.id.newAddressConformButton)!!.performClick()
        assertTrue(program.settle { screen.isFinishing })
        assertEquals("DELIVERY", program.repository.savedComment)
    }

    @Test
    fun unreachableServerDoesNotLeaveTheScreenCovered() {
        program.startToMap()
        program.server.stop()
        val screen = program.launch<FindAddressActivity>(FindAddressActivity.createIntent(program.context))
        val cover = screen.findViewById<View>(R.id.loadingTransparent)!!
        assertTrue(program.settle { cover.visibility == View.GONE })
    }
}
