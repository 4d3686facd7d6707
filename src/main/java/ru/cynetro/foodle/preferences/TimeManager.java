/*
 * Computes the earliest order time and per-minute slot lists for a restaurant from its hours in
 * RestaurantInfo and the device clock. isOpenAllDay decides whether kitchen hours count as
 * round-the-clock, and getTimeSlots consults it first; getEarliestDeliveryTime also consults it
 * before anything else. In delivery mode those kitchen hours are replaced by the delivery ordering
 * start and finish times, widened by delivery durations. getNextDeliveryTime and
 * getTimeSlotsFromNow compare everything as minutes since midnight and add 1440 when a window
 * passes midnight. No state is kept between calls apart from the constant two-minute margin, so
 * the methods can be called in any order.
 */
package ru.cynetro.foodle.preferences;

import android.util.Log;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.jetbrains.annotations.NotNull;

import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;

import logging.core.Logger;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class TimeManager {
    /**
     * Extra minutes of margin added on top of the preparing interval when shifting the kitchen
     * opening and closing times.
     */
    private final int additionalMinutes = 2;

    /**
     * Counts the restaurant as open all day when the kitchen closing time and start time are
     * within one minute of each other, or exactly 23:59 apart. For example, a start of 00:00 and a
     * closing of 23:59 give a difference of 1439 and return true. Only the time of day is
     * compared; dates are dropped.
     */
    private boolean isOpenAllDay(RestaurantInfo restaurantInfo){
        LocalTime open = restaurantInfo.getStartTime().toLocalTime();
        LocalTime closeTime = restaurantInfo.getKitchenClosingTime().toLocalTime();
        Minutes m = Minutes.minutesBetween(closeTime, open);
        int diff = Math.abs(m.getMinutes());
        Logger.log("open all check, diff in minutes "+diff);
        return (diff <= 1 || diff == 23 * 60 + 59);
    }

    /**
     * The shift happens only when the date is today and the time of day is behind the clock. Any
     * other date, even an earlier one, is returned as given.
     */
    @NotNull
    public final LocalDateTime adjustToOpenDay(@NotNull LocalDateTime selectedDateTime) {
        // a time already passed today moves to tomorrow
        if (selectedDateTime.toLocalTime().isBefore(LocalTime.now())
                && FoodleExtensionsKt.isToday(selectedDateTime.toLocalDate())) {
            selectedDateTime = selectedDateTime.plusDays(1);
        }
        return selectedDateTime;
    }

    /**
     * Returns the earliest moment an order can be placed for. Inside the open window this is now
     * plus preparing time and margin; otherwise it is the next occurrence of the adjusted opening
     * time. Delivery uses the delivery interval as preparing time, and pickup uses the export
     * interval.
     */
    @NotNull
    public final LocalDateTime getEarliestDeliveryTime(@NotNull RestaurantInfo restaurantInfo, boolean isDelivery) {
        int preparingTime = isDelivery ? restaurantInfo.getDeliveryIntegval() : restaurantInfo.getExportInterval();

        if(isOpenAllDay(restaurantInfo)){
            //<curtime> + <req preparing time during open>
            return new LocalDateTime().plusMinutes(preparingTime + additionalMinutes);
        } else {

            // Shrinks the kitchen hours by preparing time plus margin at both ends. For example,
            // start 10:00, closing 22:00 and interval 30 give a window of 10:32 to 21:28.
            LocalTime openTime = restaurantInfo.getStartTime().plusMinutes(preparingTime + additionalMinutes).toLocalTime();
            LocalTime closeTime = restaurantInfo.getKitchenClosingTime().minusMinutes(preparingTime + additionalMinutes).toLocalTime();

            // True when the shrunk window lies within one day and now is strictly inside it, as
            // 12:00 is inside 10:32 to 21:28.
            boolean isOpenTimeLessThanNow_Open = openTime.isBefore(closeTime) ? (openTime.isBefore(new LocalDateTime().toLocalTime()) && closeTime.isAfter(new LocalDateTime().toLocalTime())) : false;

            // Handles a window that passes midnight, where opening is later than closing: now
            // counts as inside when it is after opening or before closing. Both flags use kitchen
            // hours even in delivery mode, and both are fixed before the delivery branch changes
            // openTime.
            boolean isOpentimeGreaterThanTimeNow_Close = openTime.isAfter(closeTime)
                    ? (openTime.isBefore(new LocalDateTime().toLocalTime()) || closeTime.isAfter(new LocalDateTime().toLocalTime())) : false;


            // For delivery, only openTime is read afterwards; closeTime is recomputed here just
            // for the late-evening test below.
            if (isDelivery)
            {
                openTime = new LocalDateTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalTime();
                closeTime = restaurantInfo.getDeliveryOrderingFinishTime().plusMinutes(restaurantInfo.getMaxDeliveryTime()).toLocalTime();
                // When the finish DateTime is before now, the start DateTime is after now, and
                // deliveries run past 23:00, the opening becomes the ordering start plus delivery
                // time.
                if (restaurantInfo.getDeliveryOrderingFinishTime().isBeforeNow() && restaurantInfo.getDeliveryOrderingStartTime().isAfterNow() && closeTime.isAfter(new DateTime().withHourOfDay(23).withMinuteOfHour(0).toLocalTime()))
                {
                    openTime = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalTime();
                }
                // Compared by time of day only: once now is past the ordering finish, the opening
                // becomes the ordering start plus delivery time.
                if (new LocalDateTime().toLocalTime().isAfter(restaurantInfo.getDeliveryOrderingFinishTime().toLocalTime()))
                {
                    openTime = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalTime();
                }
            }

            LocalDateTime result;

            // Inside either window the result is simply now plus preparing time and margin, so
            // 12:00 with interval 30 gives 12:32.
            if (isOpentimeGreaterThanTimeNow_Close || isOpenTimeLessThanNow_Open)
            {
                result = new LocalDateTime().plusMinutes(preparingTime + additionalMinutes);
            }
            else
            {
                // Puts the opening hour and minute on today's date, keeping the current seconds.
                // If that moment has already passed, tomorrow is used, so at 23:00 an opening of
                // 10:32 gives 10:32 tomorrow.
                LocalDateTime tempTime = new LocalDateTime().withHourOfDay(openTime.getHourOfDay()).withMinuteOfHour(openTime.getMinuteOfHour());
                result = new LocalDateTime().toLocalTime().isAfter(tempTime.toLocalTime()) ? tempTime.plusDays(1) : tempTime;
            }
            return result;
        }
    }

    /**
     * Picks the first delivery moment from minutes since midnight. The start value is the ordering
     * start plus delivery time, and the rest value is the ordering finish plus maximum delivery
     * time. Results built from the ordering start keep the date carried by that DateTime, moved a
     * day ahead wherever plusDays is applied.
     */
    @NotNull
    public final LocalDateTime getNextDeliveryTime(@NotNull RestaurantInfo restaurantInfo) {
        LocalDateTime resultTime;
        // Minutes since midnight on the device clock, so 14:05 gives 845.
        int timeMinutesNow = new Time(System.currentTimeMillis()).getMinutes()+ new Time(System.currentTimeMillis()).getHours() * 60;
        int timeMinutesStart = restaurantInfo.getDeliveryOrderingStartTime().get(DateTimeFieldType.hourOfDay()) * 60 + restaurantInfo.getDeliveryOrderingStartTime().get(DateTimeFieldType.minuteOfHour())+restaurantInfo.getDeliveryTime();
        // Can exceed 1440 when the finish plus maximum delivery time goes past midnight, as a
        // finish of 23:30 with 90 minutes gives 1500.
        int restTimeMinutes = restaurantInfo.getDeliveryOrderingFinishTime().get(DateTimeFieldType.hourOfDay()) * 60 + restaurantInfo.getDeliveryOrderingFinishTime().get(DateTimeFieldType.minuteOfHour()) + restaurantInfo.getMaxDeliveryTime();

        Log.v("TIME_MANAGER", "restTimeMinutes: " + restTimeMinutes);

        // Get time now , if time is between 00:00 and 06:00
        if (timeMinutesNow<360)
        {
            // Before 06:00, now is shifted by a day to test whether it falls inside a window that
            // began the previous day. For example, start 660, rest 1500 and now 00:30 give 1470,
            // which is inside, so the start plus delivery time is returned.
            if ((timeMinutesStart<=timeMinutesNow+1440)&&(timeMinutesNow+1440<restTimeMinutes))
            {
                resultTime = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
            }
            else
            {
                // A start value later than the rest value means the window wraps past midnight, so
                // the rest value is moved into the next day.
                if (timeMinutesStart>restTimeMinutes)
                    restTimeMinutes += 1440;
                if (timeMinutesNow+restaurantInfo.getMaxDeliveryTime()<restTimeMinutes)
                {
                    resultTime = DateTime.now().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
                    // With a wrapped window, if a maximum-length delivery from now would run past
                    // the part of the window left in the early hours, the ordering start is used
                    // instead of now.
                    if ((restTimeMinutes>1440)&&(timeMinutesNow+restaurantInfo.getMaxDeliveryTime()>restTimeMinutes-1440))
                        resultTime = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
                }
                else
                {
                    resultTime = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
                }

            }
        }
        else
        {
            // From 06:00 on, the same wrap rule is applied before now is compared with the window
            // end.
            if (timeMinutesStart>restTimeMinutes)
                restTimeMinutes += 1440;
            if (timeMinutesNow<restTimeMinutes)
            {
                // Now plus delivery time passing the start value means ordering is already
                // underway. Otherwise the result is the start plus delivery time, so a start value
                // of 645 at 09:00 gives 10:45.
                if(timeMinutesNow+restaurantInfo.getDeliveryTime()>timeMinutesStart)
                {
                    // A full maximum delivery must still fit before the end: 12:00 plus 60 against
                    // 1380 fits and gives now plus delivery time. If it does not fit, the next
                    // day's start is used.
                    if (timeMinutesNow+restaurantInfo.getMaxDeliveryTime()<restTimeMinutes)
                    {
                        resultTime = DateTime.now().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
                    }
                    else
                    {
                        resultTime = restaurantInfo.getDeliveryOrderingStartTime().plusDays(1).plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
                    }
                }
                else
                {
                    resultTime = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
                }
            }
            else
            {
                // Once past the window end, as 23:10 is against 1380, the next day's start plus
                // delivery time is returned.
                resultTime = restaurantInfo.getDeliveryOrderingStartTime().plusDays(1).plusMinutes(restaurantInfo.getDeliveryTime()).toLocalDateTime();
            }
        }
        return resultTime;
    }

    /**
     * Lists one Timepoint per minute from a start moment to a close moment, both inclusive. The
     * base range is the whole day when open all day, otherwise the kitchen hours shrunk by the
     * export interval and margin. Delivery replaces it with now plus delivery time up to the
     * ordering finish plus maximum delivery time.
     */
    @NotNull
    public final List<Timepoint> getTimeSlots(@NotNull RestaurantInfo restaurantInfo, boolean isDelivery, @NotNull DateTime dateTime) {
       DateTime time;
       DateTime closeTime;

       if(isOpenAllDay(restaurantInfo)) {
           time =new DateTime().withHourOfDay(0).withMinuteOfHour(0);
           closeTime =new DateTime().withHourOfDay(23).withMinuteOfHour(59);
       } else {
           time =restaurantInfo.getStartTime().plusMinutes(restaurantInfo.getExportInterval()+additionalMinutes);
           closeTime = restaurantInfo.getKitchenClosingTime().minusMinutes(restaurantInfo.getExportInterval() + additionalMinutes);
       }

        if (isDelivery)
        {
            time = DateTime.now().plusMinutes(restaurantInfo.getDeliveryTime());
            closeTime = restaurantInfo.getDeliveryOrderingFinishTime().plusMinutes(restaurantInfo.getMaxDeliveryTime());

            // Compares only the calendar dates of now and the requested day.
            boolean flagToday = DateTime.now().toLocalDate().equals(dateTime.toLocalDate());

            int timeMinutesNow = new Time(System.currentTimeMillis()).getMinutes() + new Time(System.currentTimeMillis()).getHours() * 60;
            int restTimeMinutes = restaurantInfo.getDeliveryOrderingFinishTime().get(DateTimeFieldType.hourOfDay()) * 60 + restaurantInfo.getDeliveryOrderingFinishTime().get(DateTimeFieldType.minuteOfHour()) + restaurantInfo.getMaxDeliveryTime();

            Log.v("TIME_MANAGER", "restTimeMinutes: " + restTimeMinutes);

            restaurantInfo.getDeliveryTime();

            if (flagToday)
            {
                // On today after 23:00, slots restart from the ordering start plus delivery time.
                if (new LocalDateTime().toLocalTime().isAfter(new DateTime().withHourOfDay(23).withMinuteOfHour(0).toLocalTime()))
                {
                    time = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime());
                }
            }
            else
            {
                // For any date other than today, the first slot is the ordering start plus
                // delivery time.
                time = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime());
            }
        }

        List<Timepoint> slots = new ArrayList<>();

        // Compares full DateTimes including dates, so a close moment earlier than the start yields
        // an empty list; 10:32 to 10:35 yields four slots. Only the hour and minute go into each
        // Timepoint.
        while (time.isBefore(closeTime) || time.isEqual(closeTime)) {
            //get slot value for available time
            slots.add(new Timepoint(time.getHourOfDay(), time.getMinuteOfHour()));
            //Add 1 minute to get next time
            time = time.plusMinutes(1);
        }
        return slots;
    }

    /**
     * Builds a delivery-only slot list for the requested date. The first slot is now plus delivery
     * time while ordering is underway and a full maximum delivery still fits before the end;
     * otherwise it is the ordering start plus delivery time. The last slot is the ordering finish
     * plus maximum delivery time.
     */
    @NotNull
    public final List<Timepoint> getTimeSlotsFromNow(@NotNull RestaurantInfo restaurantInfo, @NotNull DateTime dateTime) {
        DateTime time;

        int timeMinutesNow = new Time(System.currentTimeMillis()).getMinutes() + new Time(System.currentTimeMillis()).getHours() * 60;
        int timeMinutesStart = restaurantInfo.getDeliveryOrderingStartTime().get(DateTimeFieldType.hourOfDay()) * 60 + restaurantInfo.getDeliveryOrderingStartTime().get(DateTimeFieldType.minuteOfHour()) + restaurantInfo.getDeliveryTime();
        int restTimeMinutes = restaurantInfo.getDeliveryOrderingFinishTime().get(DateTimeFieldType.hourOfDay()) * 60 + restaurantInfo.getDeliveryOrderingFinishTime().get(DateTimeFieldType.minuteOfHour()) + restaurantInfo.getMaxDeliveryTime();
        // The loop end uses this DateTime directly; the minute values above only choose the first
        // slot.
        DateTime closeTime = restaurantInfo.getDeliveryOrderingFinishTime().plusMinutes(restaurantInfo.getMaxDeliveryTime());
        boolean flagToday = DateTime.now().toLocalDate().equals(dateTime.toLocalDate());
        // Moving the end past midnight keeps the comparison below valid for windows that run into
        // the next day.
        if (timeMinutesStart>restTimeMinutes)
            restTimeMinutes += 1440;
        if ((timeMinutesNow+restaurantInfo.getDeliveryTime()>timeMinutesStart))
        {
            // Reaching the end exactly, as well as passing it, falls back to the ordering start.
            if (timeMinutesNow+restaurantInfo.getMaxDeliveryTime()>=restTimeMinutes)
            {
                time = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime());
            }
            else
            {
                time = DateTime.now().plusMinutes(restaurantInfo.getDeliveryTime());
            }
        }
        else
        {
            time = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime());
        }
        // a date other than today starts from the delivery ordering start time
        if (!flagToday)
        {
          time = restaurantInfo.getDeliveryOrderingStartTime().plusMinutes(restaurantInfo.getDeliveryTime());
        }

        List<Timepoint> slots = new ArrayList<>();

        // Uses the same inclusive one-minute stepping as getTimeSlots.
        while (time.isBefore(closeTime) || time.isEqual(closeTime)) {
            //get slot value for available time
            slots.add(new Timepoint(time.getHourOfDay(), time.getMinuteOfHour()));
            //Add 1 minute to get next time
            time = time.plusMinutes(1);
        }
        return slots;
    }

}
