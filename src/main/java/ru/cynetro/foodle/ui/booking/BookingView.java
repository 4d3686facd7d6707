/*
 * Operations the booking screen exposes to its presenter: progress and loading indicators, and the
 * available times from a given start. It also covers the booking fields such as restaurant, date,
 * guest count, table, contact details and code, and the time and date pickers. Further operations
 * show the confirmation, cancellation, error and sent states, register receivers, hide the
 * keyboard and close the screen. DefaultImpls maps four state helpers onto
 * StatefulView.DefaultImpls: showProgressState and hideErrorState both forward to hideEmpty,
 * showErrorState forwards to showMessage, and hideProgressState forwards to hideLoading.
 */
package ru.cynetro.foodle.ui.booking;

import android.content.BroadcastReceiver;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface BookingView extends BaseView, StatefulView {

  /** Show progress */
  void showProgress();

  void showLoading();

  /** Hide progress */
  void hideProgress();

  /**
   * Show available times
   *
   * @param start startTime
   * @param times available times
   */
  void showAvailableTimes(LocalTime start, List<Timepoint> times);

  void showBooking(String restaurant, int persons, DateTime time);

  void showRestaurantName(String restaurant);

  void showRestaurantAddress(String address);

  void showDate(LocalDate date);

  void showGuestCount(int count);

  void showTableNumber(String number);

  void showPhone(String phone);

  void showComment(String comment);

  void showTimePicker();

  void showDatePicker();

  void showConfirmation();

  void showCancelled();

  void showBookingError();

  void showName(String name);

  void showBookingCode(String bookingCode);

  void showEmail(String email);

  void showBookingSent();

  /**
   * Takes any BroadcastReceiver, such as BookingReceiver; unregisterBookingReceiver is the
   * counterpart for removing it.
   */
  void registerReceiver(BroadcastReceiver receiver);

  void closeScreen();

  void unregisterBookingReceiver(BroadcastReceiver receiver);

  void hideKeyboard();

  final class DefaultImpls {
    public static void showProgressState(BookingView view) {
      StatefulView.DefaultImpls.hideEmpty(view);
    }

    public static void showErrorState(BookingView view, String message) {
      StatefulView.DefaultImpls.showMessage(view, message);
    }

    public static void hideProgressState(BookingView view) {
      StatefulView.DefaultImpls.hideLoading(view);
    }

    public static void hideErrorState(BookingView view) {
      StatefulView.DefaultImpls.hideEmpty(view);
    }
  }
}
