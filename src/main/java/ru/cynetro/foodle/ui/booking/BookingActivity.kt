/*
 * An activity screen for creating or changing a table booking, acting as a passive view for
 * BookingPresenter. It reads a restaurant id and an optional earlier booking from intent extras
 * and hands them to the presenter. It then forwards every user edit to the presenter: guest name,
 * seat count, picked date and picked time. The presenter calls back the view overrides to fill
 * text fields, switch between the data, loading, error, validation, rejected and approved panels,
 * open pickers and set the activity result. The presenter must be injected before onCreate
 * attaches it, and it is detached again in onDestroy.
 */
package ru.cynetro.foodle.ui.booking

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import foodle.platform.gdjx.R
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.cynetro.foodle.background.BookingValidationService
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.model.BookingShortInfo
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.common.ToolbarHost.NavigationIcon
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar
import java.util.Calendar

class BookingActivity : BaseActivity(), BookingView, ToolbarHost {

    companion object {
        private const val EXTRA_ID = "ru.cynetro.foodle.extras.extraId"
        private const val EXTRA_NAME = "ru.cynetro.foodle.extras.extraName"
        private const val EXTRA_PERSONS = "ru.cynetro.foodle.extras.extraPersons"
        private const val EXTRA_DATE = "ru.cynetro.foodle.extras.extraDate"
        /**
         * Sentinel returned by getLong when the date extra is absent; Long.MIN_VALUE cannot
         * collide with a realistic epoch-millis booking time.
         */
        private const val NO_DATE = Long.MIN_VALUE
        private const val TIME_PICKER_TAG = "TimePickerDialog"
        private const val DATE_PICKER_TAG = "DatePickerDialog"
    }

    lateinit var presenter: BookingPresenter

    /**
     * getInt yields 0 when the key is missing, and the extras!! throws if the intent carries no
     * extras at all.
     */
    private val extraId by lazy { intent.extras!!.getInt(EXTRA_ID) }

    /**
     * Computed once on first read, and that read also sets isNewBooking as a side effect. A
     * missing persons extra reads as 0 and yields null even when a date was passed; a non-zero
     * count without a name makes name!! throw.
     */
    private val bookingInfo: BookingShortInfo? by lazy {
        val name = intent.extras!!.getString(EXTRA_NAME)
        val persons = intent.extras!!.getInt(EXTRA_PERSONS)
        val dateMillis = intent.extras!!.getLong(EXTRA_DATE, NO_DATE)
        // No date passed means a new booking starting from now
        val date = if (dateMillis == NO_DATE) {
            isNewBooking = true
            DateTime()
        } else {
            DateTime(dateMillis)
        }

        if (persons == 0) {
            null
        } else {
            BookingShortInfo(name!!, persons, date, null)
        }
    }

    /**
     * Valid only after bookingInfo has been read; in the loadBookingInfo calls the bookingInfo
     * argument is evaluated first, left to right, so the flag is already set when it is passed.
     */
    private var isNewBooking: Boolean = false

    override val toolbar: Toolbar by bindView(R.id.toolbar)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val viewData: View by bindView(R.id.viewData)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val viewError: View by bindView(R.id.viewError)
    private val textViewNameAndAddress by bindView<TextView>(R.id.textViewNameAndAddress)
    private val editTextName by bindView<EditText>(R.id.editTextName)
    private val editTextSeats by bindView<EditText>(R.id.editTextSeats)
    private val textViewTime by bindView<TextView>(R.id.textViewTime)
    private val textViewDate by bindView<TextView>(R.id.textViewDate)
    private val buttonCheckTable by bindView<Button>(R.id.buttonCheckTable)
    private val progressBarBooking by bindView<ProgressBar>(R.id.progressBarBooking)
    private val viewBookingRejected by bindView<View>(R.id.viewBookingRejected)
    private val textViewRejectReason by bindView<TextView>(R.id.textViewRejectReason)
    private val buttonChangeParameters by bindView<Button>(R.id.buttonChangeParameters)
    private val viewBookingApproved by bindView<View>(R.id.viewBookingApproved)
    private val textViewApprovedNameAndAddress by bindView<TextView>(R.id.textViewApprovedNameAndAddress)
    private val buttonBackToRestaurants by bindView<Button>(R.id.buttonBackToRestaurants)
    private val viewBookingValidation by bindView<View>(R.id.viewBookingValidation)

    /**
     * Built at construction in 24-hour mode; the callback touches presenter only when a time is
     * picked, long after injection. LocalTime() keeps the current seconds and millis and replaces
     * only hour and minute.
     */
    private val timePickerDialog: TimePickerDialog = TimePickerDialog.newInstance({ _, hours, minutes, _ ->
        presenter.setTime(LocalTime().withHourOfDay(hours).withMinuteOfHour(minutes))
    }, true).apply { setVersion(TimePickerDialog.Version.VERSION_2) }

    /**
     * The picker reports zero-based months, Calendar style, while Joda is one-based, so
     * monthOfYear 0 becomes January (1). setMinDate with today's Calendar blocks past dates.
     */
    private var datePicker: DatePickerDialog = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
        presenter.setDate(LocalDate().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth))
    }).apply {
        setMinDate(Calendar.getInstance())
        setVersion(DatePickerDialog.Version.VERSION_2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If component is null, presenter is never set and the next presenter call throws because
        // it is lateinit, so injection is a precondition.
        component?.injectBookingActivity(this)

        setContentView(R.layout.activity_booking)

        // Order matters: the view is attached before the presenter starts and loads, so the
        // presenter's callbacks have a view to draw on.
        presenter.attachView(this)
        presenter.attach()
        presenter.loadBookingInfo(extraId, bookingInfo, this.isNewBooking)

        // Retry reuses the same lazily computed id, booking and flag, so it repeats exactly the
        // initial load.
        buttonRetry.setOnClickListener {
            presenter.loadBookingInfo(extraId, bookingInfo, this.isNewBooking)
        }

        setNavigationClick {
            onBackPressed()
        }

        // Hiding the cursor while a picker is open keeps the seat field from looking focused;
        // tapping the field turns the cursor back on.
        textViewTime.setOnClickListener {
            editTextSeats.isCursorVisible = false
            presenter.showTimePicker()
        }
        textViewDate.setOnClickListener {
            editTextSeats.isCursorVisible = false
            presenter.showDate()
        }
        editTextSeats.setOnClickListener { editTextSeats.isCursorVisible = true }
        editTextSeats.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Empty or non-numeric text maps to 0, so "" gives 0 and "4" gives 4; every
                // keystroke reaches the presenter.
                presenter.setPersons(editable.toString().toIntOrNull() ?: 0)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Returning false leaves the default IME handling, such as closing the keyboard, in place
        // after the cursor is hidden.
        editTextSeats.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                editTextSeats.isCursorVisible = false
            }
            return@setOnEditorActionListener false
        }

        editTextName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.setGuestName(editable?.toString() ?: "")
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The keyboard is hidden before confirming; bookingInfo may be null here for a booking
        // opened without a persons extra.
        buttonCheckTable.setOnClickListener {
            hideSoftKeyboard()
            presenter.confirmBooking(extraId, bookingInfo)
        }
        buttonChangeParameters.setOnClickListener { presenter.onSelectDateClicked() }
        buttonBackToRestaurants.setOnClickListener { presenter.refresh() }
    }

    override fun onDestroy() {
        presenter.detach()
        presenter.detachView()
        super.onDestroy()
    }

    override fun showRestaurantName(nameAndAddress: String) {
        textViewApprovedNameAndAddress.text = nameAndAddress
    }

    /**
     * Writes the given string into the date field.
     */
    override fun showTableNumber(date: String) {
        textViewDate.text = date
    }

    override fun showLoading() {
        buttonCheckTable.isEnabled = false
    }

    /**
     * Switches the toolbar navigation icon to the black arrow; showConfirmation below switches it
     * to the black cross.
     */
    override fun showProgress() {
        setNavigationIcon(NavigationIcon.BLACK_ARROW)
    }

    override fun showRestaurantAddress(text: String) {
        buttonCheckTable.text = text
    }

    override fun showName(info: String) {
        textViewNameAndAddress.text = info
    }

    override fun showBookingCode(time: String) {
        textViewTime.text = time
    }

    override fun showEmail(reason: String) {
        textViewRejectReason.text = reason
    }

    /**
     * Shows the message as a snackbar anchored on the check-table button.
     */
    override fun showComment(bookingError: String) {
        showSnackbar(buttonCheckTable, bookingError)
    }

    override fun showConfirmation() {
        setNavigationIcon(NavigationIcon.BLACK_CROSS)
    }

    /**
     * Sets a result under the same extra keys this activity reads, with the date as epoch millis,
     * so a caller can reopen the screen with the booking. It only records the result and does not
     * finish the activity.
     */
    override fun showBooking(name: String, persons: Int, bookingDateTime: DateTime) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_NAME, name)
            putExtra(EXTRA_PERSONS, persons)
            putExtra(EXTRA_DATE, bookingDateTime.millis)
        })
    }

    /**
     * Hides every other panel, shows the validation panel and starts BookingValidationService.
     */
    override fun showTimePicker() {
        hide(viewData)
        hide(viewLoading)
        hide(viewError)
        hide(viewBookingRejected)
        hide(viewBookingApproved)
        show(viewBookingValidation)
        startService(BookingValidationService.createIntent(this))
    }

    /**
     * Rebuilds the date dialog preselected on the given date, converting Joda's one-based month
     * back to the picker's zero-based one, so March (3) becomes 2. The field is replaced on each
     * call.
     */
    override fun showDate(selectedDate: LocalDate) {
        val year = selectedDate.get(DateTimeFieldType.year())
        val month = selectedDate.get(DateTimeFieldType.monthOfYear()) - 1
        val day = selectedDate.get(DateTimeFieldType.dayOfMonth())
        this.datePicker = DatePickerDialog.newInstance({ _, y, m, d ->
            presenter.setDate(LocalDate().withYear(y).withMonthOfYear(m + 1).withDayOfMonth(d))
        }, year, month, day)
            .apply {
                setMinDate(Calendar.getInstance())
                setVersion(DatePickerDialog.Version.VERSION_2)
            }
        this.datePicker.show(supportFragmentManager, DATE_PICKER_TAG)
    }

    /**
     * Restores the button label and hides the spinner; showCancelled below does the reverse,
     * clearing the label so the progress bar shows in its place.
     */
    override fun showDatePicker() {
        buttonCheckTable.text = getString(R.string.booking_check_tables)
        hide(progressBarBooking)
    }

    override fun showGuestCount(persons: Int) {
        editTextSeats.setText(persons.toString())
    }

    override fun showCancelled() {
        buttonCheckTable.text = ""
        show(progressBarBooking)
    }

    /**
     * Hides every other panel and shows the approved panel.
     */
    override fun showBookingError() {
        hide(viewData)
        hide(viewLoading)
        hide(viewError)
        hide(viewBookingRejected)
        hide(viewBookingValidation)
        show(viewBookingApproved)
    }

    override fun showBookingSent() {
        buttonCheckTable.isEnabled = true
    }

    /**
     * Each of these hide overrides runs the base behaviour and then also hides the three booking
     * outcome panels, which the base class does not manage.
     */
    override fun hideLoading() {
        super.hideLoading()
        hide(viewBookingRejected)
        hide(viewBookingApproved)
        hide(viewBookingValidation)
    }

    override fun hideEmpty() {
        super.hideEmpty()
        hide(viewBookingRejected)
        hide(viewBookingApproved)
        hide(viewBookingValidation)
    }

    override fun hideContent() {
        super.hideContent()
        hide(viewBookingRejected)
        hide(viewBookingApproved)
        hide(viewBookingValidation)
    }

    /**
     * Hides every other panel and shows the rejected panel.
     */
    override fun hideKeyboard() {
        hide(viewData)
        hide(viewLoading)
        hide(viewError)
        hide(viewBookingApproved)
        hide(viewBookingValidation)
        show(viewBookingRejected)
    }

    /**
     * Opens the restaurants list on top; this activity is not finished here.
     */
    override fun hideProgress() {
        startActivity(RestaurantsListActivity.createIntent(this))
    }

    override fun closeScreen() {
        hideSoftKeyboard()
        finish()
    }

    /**
     * Listens only for the fixed booking action string; the presenter must pass the same receiver
     * to unregisterBookingReceiver.
     */
    override fun registerReceiver(broadcastReceiver: BroadcastReceiver) {
        registerReceiver(broadcastReceiver, IntentFilter("ru.cynetro.foodle.messaging.BOOKING"))
    }

    override fun unregisterBookingReceiver(broadcastReceiver: BroadcastReceiver) {
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Creates a fresh 24-hour dialog preselected on the given hour and minute and limited to
     * selectableTimes; the picked time goes to the presenter as in the field-level dialog.
     */
    override fun showAvailableTimes(selectedTime: LocalTime, selectableTimes: List<Timepoint>) {
        TimePickerDialog.newInstance({ _, hourOfDay, minute, _ ->
            presenter.setTime(LocalTime().withHourOfDay(hourOfDay).withMinuteOfHour(minute))
        },
            selectedTime.get(DateTimeFieldType.hourOfDay()),
            selectedTime.get(DateTimeFieldType.minuteOfHour()),
            true
        ).apply {
            setVersion(TimePickerDialog.Version.VERSION_2)
            setSelectableTimes(selectableTimes.toTypedArray())
        }.show(supportFragmentManager, TIME_PICKER_TAG)
    }

    /**
     * Writes the given text into the guest name field, which also fires its watcher and pushes the
     * value back to setGuestName.
     */
    override fun showPhone(name: String) {
        editTextName.setText(name)
    }
}
