/*
 * Checks TimeManager's order-time rules under a frozen Joda clock. Each test pins the current time
 * with fixClock, builds a RestaurantInfo with chosen kitchen and delivery hours, and compares the
 * slots or the earliest time against minutes worked out by hand. The @After hook hands the clock
 * back to the system, so the frozen instant never leaks into another test.
 */
package ru.cynetro.foodle.preferences

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cynetro.foodle.model.DeliveryPriceInfo
import ru.cynetro.foodle.model.OrderType2
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.RestaurantInfo
import ru.cynetro.foodle.model.SupportStatus

/** The order-time rules that checkout, booking and pickup rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeManagerTest {

    private val timeManager = TimeManager()

    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Joda reads the current time through DateTimeUtils, so DateTime.now() in the test and inside
     * TimeManager sees the same fixed instant at the given hour and minute.
     */
    private fun fixClock(hour: Int, minute: Int) =
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 3, 10, hour, minute).millis)

    /**
     * Only the times and minute counts vary between tests, and kitchenClose fills both
     * closing-time positions of the constructor.
     */
    private fun restaurant(open: String, kitchenClose: String, exportInterval: Int = 30,
                           deliveryStart: String = "11:00", deliveryFinish: String = "21:00",
                           deliveryTime: Int = 40, maxDeliveryTime: Int = 60) = RestaurantInfo(
        1, 0.0, 0.0, "Kitchen", "", "", "", "", OrderType2(true, true, true, true), 0.0, 0,
        SupportStatus.values()[0], "", LocalTime.parse(open), LocalTime.parse(kitchenClose),
        LocalTime.parse(kitchenClose), exportInterval, 0, PriceInfo(0f, "RUB"), 0, false, emptyList(), "",
        null, emptyList(), emptyList(), true, 20, DeliveryPriceInfo(0f, "RUB"), DeliveryPriceInfo(0f, "RUB"),
        DeliveryPriceInfo(0f, "RUB"), maxDeliveryTime, deliveryTime, LocalTime.parse(deliveryStart),
        LocalTime.parse(deliveryFinish), 1, "")

    @Test
    fun pickupSlotsKeepThePreparingTimeAndMarginFromBothEndsOfTheKitchenHours() {
        fixClock(12, 0)
        val slots = timeManager.getTimeSlots(restaurant("10:00", "22:00"), false, DateTime.now())

        // With the default exportInterval of 30, the first slot is expected 32 minutes after the
        // 10:00 opening and the last 32 minutes before the 22:00 close.
        assertEquals("10:32", slots.first().let { "%02d:%02d".format(it.hour, it.minute) })
        assertEquals("21:28", slots.last().let { "%02d:%02d".format(it.hour, it.minute) })
        // Slots are one minute apart and both ends count, so 1288 - 632 + 1 = 657 slots.
        assertEquals(21 * 60 + 28 - (10 * 60 + 32) + 1, slots.size)
    }

    @Test
    fun aKitchenOpenRoundTheClockOffersEveryMinuteAndTheEarliestPickupIsNowPlusPreparing() {
        fixClock(3, 15)
        val allDay = restaurant("00:00", "23:59")

        // From 00:00 to 23:59 every minute of the day is expected as a slot, 1440 in all, with
        // nothing trimmed at either end.
        assertEquals(1440, timeManager.getTimeSlots(allDay, false, DateTime.now()).size)
        // 3:15 plus the same 32 minutes gives 3:47 on the same day.
        assertEquals(LocalDateTime(2026, 3, 10, 3, 47), timeManager.getEarliestDeliveryTime(allDay, false))
    }

    @Test
    fun theEarliestPickupOutsideTheKitchenHoursIsTheNextOpeningPlusPreparing() {
        val kitchen = restaurant("10:00", "22:00")

        fixClock(8, 0)
        // At 8:00 the kitchen has not opened yet, so the earliest time is 10:00 + 32 the same day.
        // At 23:00 it has closed, so the next day's opening is used.
        assertEquals(LocalDateTime(2026, 3, 10, 10, 32), timeManager.getEarliestDeliveryTime(kitchen, false))
        fixClock(23, 0)
        assertEquals(LocalDateTime(2026, 3, 11, 10, 32), timeManager.getEarliestDeliveryTime(kitchen, false))
    }

    @Test
    fun deliverySlotsOnAnotherDayRunFromTheFirstDeliverableMinuteToTheLastDelivery() {
        fixClock(12, 0)
        // true asks for delivery slots, and tomorrow's date keeps the current 12:00 from cutting
        // the range.
        val slots = timeManager.getTimeSlots(restaurant("10:00", "22:00"), true, DateTime.now().plusDays(1))

        // Delivery starts at 11:00 and takes 40 minutes, so the first slot is 11:40. The last slot
        // is the 21:00 finish plus the 60-minute maximum, which is 22:00.
        assertEquals("11:40", slots.first().let { "%02d:%02d".format(it.hour, it.minute) })
        assertEquals("22:00", slots.last().let { "%02d:%02d".format(it.hour, it.minute) })
    }
}
