/*
 * Callbacks the export presenter drives: name, address, date and time labels, the date for the
 * picker, time slots and the confirmed DateTime. It also takes the base and stateful view calls.
 */
package ru.cynetro.foodle.ui.export;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface ExportView extends BaseView, StatefulView {
  void showRestaurantName(String restaurantName);
  void showRestaurantAddress(String formatted);
  void showDateTime(DateTime dateTime);
  void showDateText(String formattedDate);
  void showTimeText(String formattedTime);
  void showSelectedDate(LocalDate date);

  void showTimeSlots(LocalTime selectedTime, List<Timepoint> timeSlots);

  void showErrorMessage(String message);

  /**
   * Static helpers: attach shows the empty state, resume the loading state and detach the content
   * state, all through StatefulView defaults.
   */
  final class ExportViewHelper {

    public static void callAttach(ExportView instance) {
      StatefulView.StatefulViewDefaults.showEmptyState(instance);
    }

    public static void callResume(ExportView instance) {
      StatefulView.StatefulViewDefaults.showLoadingState(instance);
    }

    public static void callDetach(ExportView instance) {
      StatefulView.StatefulViewDefaults.showContentState(instance);
    }
  }
}
