/*
 * Drives table booking from the form to the restaurant's decision. book() signs in, opens the
 * booking screen for restaurant 1, fills a name and a seat count and submits, leaving the booking
 * waiting. The tests then set the booking's status on the fake server and either deliver a push or
 * let the background validation service check it. They assert what the screen shows or what the
 * repository still holds. One test swaps the computation scheduler for a TestScheduler, so stop
 * resets RxJava's plugins before stopping the runner.
 */
package ru.cynetro.foodle.makeorder

import android.content.Intent
import android.widget.EditText
import foodle.platform.gdjx.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.background.BookingValidationService
import ru.cynetro.foodle.model.BookingStatus
import ru.cynetro.foodle.ui.booking.BookingActivity

/** A table booked, the restaurant's answer by push, and the background check of an open booking. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    private val program = ProgramRunner()

    @After
    fun stop() {
        RxJavaPlugins.reset()
        program.stop()
    }

    private fun book(): BookingActivity {
        program.startToMap()
        program.signIn()
        // The intent is built by hand with the extra keys as raw strings, so they must match the
        // keys the booking screen reads.
        val screen = program.launch<BookingActivity>(Intent(program.context, BookingActivity::class.java)
            .putExtra("ru.cynetro.foodle.extras.extraId", 1).putExtra("ru.cynetro.foodle.extras.extraDate", Long.MIN_VALUE))
        assertTrue(program.settle { program.texts(screen).contains("Check tables") })
        screen.findViewById<EditText>(R.id.editTextName)!!.setText("Ann")
        screen.findViewById<EditText>(R.id.editTextSeats)!!.setText("3")
        screen.findViewById<android.view.View>(R.id.buttonCheckTable)!!.performClick()
        assertTrue(program.settle { program.texts(screen).contains("The restaurant is checking your booking") })
        return screen
    }

    @Test
    fun bookingIsSentAndApprovalPushShowsTheTableBooked() {
        val screen = book()
        // Reading the repository directly checks what was kept locally for restaurant 1 while the
        // decision is pending.
        val held = program.repository.loadBookingInfo(1).blockingGet()
        assertEquals(listOf("Ann", 3, BookingStatus.VALIDATION), listOf(held.name, held.persons, held.status))

        // The server status is changed before the push, so whatever the screen reloads on the push
        // already carries the decision.
        program.server.setBookingStatus(1, "79990000001", "approved_booking")
        program.push("action" to "booking.approve", "restaurant_id" to "1")
        assertTrue(program.settle { program.texts(screen).contains("Your table is booked") })
    }

    @Test
    fun rejectionPushShowsTheBookingRejected() {
        val screen = book()
        program.server.setBookingStatus(1, "79990000001", "rejected_booking")
        program.push("action" to "booking.reject", "restaurant_id" to "1")
        assertTrue(program.settle { program.texts(screen).contains("The restaurant rejected the booking") })
    }

    @Test
    fun waitingBookingIsCheckedInTheBackgroundUntilDecided() {
        val clock = TestScheduler()
        // Installing the handler before book() puts computation-scheduler timers created from here
        // on onto this clock, so time moves only when it is advanced below.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val screen = book()
        // Started services are drained one by one until the validation service's intent appears;
        // first throws if the sequence ends without one.
        val started = generateSequence { shadowOf(screen).nextStartedService }
            .first { it.component?.className == BookingValidationService::class.java.name }
        assertEquals(listOf(1), program.repository.getBookingRestaurantIds())

        program.server.setBookingStatus(1, "79990000001", "approved_booking")
        // The service is created from the intent the screen started, after the server already
        // shows approval; advancing the clock ten seconds lets its timed work run.
        Robolectric.buildService(BookingValidationService::class.java, started).create()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertTrue(program.settle { program.repository.getBookingRestaurantIds().isEmpty() })
    }
}
