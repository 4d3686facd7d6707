/*
 * Checks the takeaway screen for restaurant 1 the way a calling screen would use it. After signing
 * in and waiting for the restaurant's name and address, the test enters a seat count and
 * continues, then reads the result the screen set. The result must be RESULT_OK and carry the
 * seats and a date. That date, formatted as hours and minutes with Joda-Time, must equal the time
 * shown on screen and lie in the future.
 */
package ru.cynetro.foodle.makeorder

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.export.ExportActivity

/** Takeaway: the restaurant's earliest time offered, the chosen seats handed back. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun chosenTakeawayIsHandedBackToTheCaller() {
        program.startToMap()
        program.signIn()
        val screen = program.launch<ExportActivity>(Intent(program.context, ExportActivity::class.java)
            .putExtra("ru.cynetro.foodle.extras.extraRestaurantId", 1).putExtra("ru.cynetro.foodle.extras.extraDate", Long.MIN_VALUE))
        assertTrue(program.settle { program.texts(screen).contains("Trattoria Verde Tverskaya st. 12") })
        screen.findViewById<EditText>(R.id.editTextSeats)!!.setText("3")
        screen.findViewById<android.view.View>(R.id.buttonExportContinue)!!.performClick()
        // shadowOf exposes the result code and intent the activity set, with no real caller
        // needed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(3, result.getIntExtra("ru.cynetro.foodle.extras.extraPersons", 0))
        // The time handed back is the earliest takeaway time the screen offered.
        val shown = screen.findViewById<android.widget.TextView>(R.id.textViewTime)!!.text.toString()
        // Only hours and minutes are compared, in the default time zone: a date at 14:30 formats
        // to "14:30" and must match a shown "14:30".
        assertEquals(shown, org.joda.time.DateTime(result.getLongExtra("ru.cynetro.foodle.extras.extraDate", 0)).toString("HH:mm"))
        assertTrue(result.getLongExtra("ru.cynetro.foodle.extras.extraDate", 0) > System.currentTimeMillis())
    }
}
