/*
 * Collects a reservation name, party size, visit date and visit time for one restaurant, then
 * returns them to the caller as an activity result. onCreate reads the starting values from the
 * launching intent, attaches the injected presenter, wires the click and text listeners, and asks
 * the presenter to load the restaurant. The presenter answers through the ExportView callbacks,
 * which fill the views or open date and time pickers. Picker choices go back through
 * setSelectedDate and setSelectedTime. Confirming ends in showDateTime, which packs the result and
 * closes the screen. The presenter is attached before any request and detached in onDestroy.
 */
package ru.cynetro.foodle.ui.export

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import foodle.platform.gdjx.R
import java.util.Calendar
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.show

class ExportActivity : BaseActivity(), ToolbarHost, ExportView {

    /**
     * Falls back to -1 when the extra is missing. The lazy delegates read the intent on first use,
     * after the activity has been created.
     */
    private val restaurantId by lazy { intent.getIntExtra("ru.cynetro.foodle.extras.extraRestaurantId", -1) }
    /**
     * The !! throws if the launching intent carries no extras bundle at all.
     */
    private val initialName by lazy { intent.extras!!.getString("ru.cynetro.foodle.extras.extraName", "") }
    private val initialPersons by lazy { intent.getIntExtra("ru.cynetro.foodle.extras.extraPersons", 1) }
    /**
     * The single DateTime is later split into its local time and local date for the presenter.
     * Both parts are null when no date was passed.
     */
    private val initialDate by lazy {
        val millis = intent.extras!!.getLong("ru.cynetro.foodle.extras.extraDate", Long.MIN_VALUE)
        // Long.MIN_VALUE marks an absent date
        if (millis == Long.MIN_VALUE) null else DateTime(millis)
    }

    override val toolbar: Toolbar by bindView(R.id.toolbar)
    override val viewData: View by bindView(R.id.viewData)
    override val viewError: View by bindView(R.id.viewError)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    private val textViewExportRestaurantNameAndAddress: TextView by bindView(R.id.textViewExportRestaurantNameAndAddress)
    private val editTextName: EditText by bindView(R.id.editTextName)
    private val editTextSeats: EditText by bindView(R.id.editTextSeats)
    private val textViewTime: TextView by bindView(R.id.textViewTime)
    private val textViewDate: TextView by bindView(R.id.textViewDate)
    private val buttonExportContinue: Button by bindView(R.id.buttonExportContinue)

    /**
     * Set by component in onCreate. If component is null the property stays uninitialized, and the
     * following attachView throws.
     */
    @Inject lateinit var presenter: ExportPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)

        component?.injectExportActivity(this)

        // Attaching before loadRestaurant gives the presenter a view to call back into.
        presenter.attachView(this)

        setupToolbar()
        setupListeners()

        presenter.loadRestaurant(restaurantId,
                initialDate?.toLocalTime(),
                initialDate?.toLocalDate(),
                initialName)
    }

    override fun onDestroy() {
        presenter.detachView()

        super.onDestroy()
    }

    private fun setupToolbar() {
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_CROSS)
        setNavigationClickListener { onBackPressed() }
    }

    private fun setupListeners() {
        // The seat count is written before the TextWatcher below is added, so this first setText
        // does not change the Continue button's state.
        editTextSeats.setText(initialPersons.toString())
        editTextSeats.setOnClickListener {
            editTextSeats.isCursorVisible = true
        }
        textViewTime.setOnClickListener {
            editTextSeats.isCursorVisible = false
            presenter.updateTimeSlots()
        }
        textViewDate.setOnClickListener {
            editTextSeats.isCursorVisible = false
            presenter.showDatePicker()
        }
        buttonExportContinue.setOnClickListener {
            presenter.confirmDateTime()
        }
        // Continue is enabled only while the seat field holds text. Clearing it disables the
        // button, and any typed character re-enables it.
        editTextSeats.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                buttonExportContinue.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * Opens a date picker preset to the given date, and reports the pick back to the presenter.
     */
    override fun showSelectedDate(selectedDate: LocalDate) {
        val year = selectedDate.get(DateTimeFieldType.year())
        // The picker counts months from 0 while Joda counts from 1. March (3) becomes 2 here, and
        // the callback adds 1 back to give 3.
        val month = selectedDate.get(DateTimeFieldType.monthOfYear()) - 1
        val day = selectedDate.get(DateTimeFieldType.dayOfMonth())

        val datePickerDialog = DatePickerDialog.newInstance({ _, y, m, d ->
            presenter.setSelectedDate(LocalDate().withYear(y).withMonthOfYear(m + 1).withDayOfMonth(d))
        }, year, month, day)
        // The current moment is the minimum, so earlier days cannot be picked.
        datePickerDialog.minDate = Calendar.getInstance()
        datePickerDialog.version = DatePickerDialog.Version.VERSION_2
        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * Swaps the loading view for the data view.
     */
    override fun hideLoading() {
        super.hideLoading()
        viewLoading.hide()
        viewData.show()
    }

    override fun showErrorMessage(message: String?) {
        textViewErrorMessage.text = message
    }

    override fun showRestaurantName(name: String) {
        editTextName.setText(name)
    }

    override fun showRestaurantAddress(nameAndAddress: String) {
        textViewExportRestaurantNameAndAddress.text = nameAndAddress
    }

    override fun showDateText(visitDate: String) {
        textViewDate.text = visitDate
    }

    override fun showTimeText(visitTime: String) {
        textViewTime.text = visitTime
    }

    override fun showDateTime(dateTime: DateTime) {
        val intent = Intent().apply {
            putExtra("ru.cynetro.foodle.extras.extraName", editTextName.text.toString())
            // Text that does not parse as an Int yields 0. This includes a number too large for
            // Int.
            putExtra("ru.cynetro.foodle.extras.extraPersons", editTextSeats.text.toString().toIntOrNull() ?: 0)
            // These extras use the same keys read at startup, so the returned intent has the shape
            // this screen accepts as input.
            putExtra("ru.cynetro.foodle.extras.extraDate", dateTime.millis)
        }
        // The result has to be set before onBackPressed finishes the activity, or the caller would
        // not receive it.
        setResult(RESULT_OK, intent)

        hideSoftKeyboard()
        onBackPressed()
    }

    /**
     * Opens a 24-hour picker at the given time. Only the supplied time points can be chosen. The
     * picked seconds are ignored, and only the hour and minute go to the presenter.
     */
    override fun showTimeSlots(selectedTime: LocalTime, selectableTimes: List<Timepoint>) {
        val dialog = TimePickerDialog.newInstance(
                { _, hourOfDay, minute, _ ->
                    presenter.setSelectedTime(LocalTime().withHourOfDay(hourOfDay).withMinuteOfHour(minute))
                },
                selectedTime.get(DateTimeFieldType.hourOfDay()),
                selectedTime.get(DateTimeFieldType.minuteOfHour()),
                true)
        dialog.version = TimePickerDialog.Version.VERSION_2
        dialog.setSelectableTimes(selectableTimes.toTypedArray())
        dialog.show(supportFragmentManager, "TimePickerDialog")
    }
}
