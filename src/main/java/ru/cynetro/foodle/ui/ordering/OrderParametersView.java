/*
 * Compound checkout form: a vertical LinearLayout that inflates its children once in the
 * constructor and keeps references to them. Text fields are read and written through plain getters
 * and setters, while order type, date, time and booking status are held in fields. Every change to
 * type, date or time calls the change listener. Clicks on the date, time and e-mail info views are
 * forwarded to listeners set by the screen, and getStatus and setStatus move name, persons, date
 * and time to and from a BookingShortInfo.
 */
package ru.cynetro.foodle.ui.ordering;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import ru.cynetro.foodle.model.BookingShortInfo;
import ru.cynetro.foodle.model.BookingStatus;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.UserAddress;

/**
 * The checkout fields of the ordering screen: who (name, persons, phone, e-mail), when (date and
 * time), where (table number for a visit, the address fields for a delivery) and the white-label
 * promo code. The screen reads them when the order is sent or the form is saved.
 */
public final class OrderParametersView extends LinearLayout {
    /**
     * Joda-Time patterns for the labels: two-digit day, two-digit month and four-digit year
     * separated by dots, and 24-hour time such as 14:35.
     */
    private static final String DATE_PATTERN = "dd.MM.yyyy";
    private static final String TIME_PATTERN = "HH:mm";

    private final EditText editTextName;
    private final EditText editTextPersons;
    private final TextView textViewDate;
    private final TextView textViewTime;
    private final EditText editTextPhone;
    private final EditText editTextEmail;
    private final View emailInfo;
    private final View layoutTableNumber;
    private final EditText editTextTableNumber;
    private final View layoutDeliveryAddress;
    private final EditText deliveryAddress;
    private final EditText textViewApartment;
    private final EditText textViewDoorPass;
    private final EditText textViewFrontDoor;
    private final EditText textViewLevel;
    private final EditText edittextPromocode;

    /**
     * Starts as null, and setSelectedType accepts null as well.
     */
    private OrderType selectedType;
    /** The booking status of the info last shown; the fields hold everything else. */
    private BookingStatus bookingStatus;
    /**
     * Null until changeDate or changeTime runs. getStatus returns null while either is unset, and
     * the pickers fall back to now for the missing part.
     */
    private LocalDate selectedDate;
    private LocalTime selectedTime;

    /**
     * Every listener is optional and null-checked before each call, so events that arrive before
     * the screen sets them are dropped.
     */
    private Function1<? super OrderType, Unit> typeListener;
    private Function0<Unit> changeListener;
    private Function0<Unit> emailInfoListener;
    private Function1<? super DateTime, Unit> dateListener;
    private Function1<? super DateTime, Unit> timeListener;

    public OrderParametersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as parent attaches the layout's children directly, so the lookups
        // below can find them. The ids must exist in that layout, or the fields stay null.
        View.inflate(context, R.layout.view_order_parameters, this);
        editTextName = findViewById(R.id.editTextOrderName);
        editTextPersons = findViewById(R.id.editTextOrderPersons);
        textViewDate = findViewById(R.id.textViewOrderDate);
        textViewTime = findViewById(R.id.textViewOrderTime);
        editTextPhone = findViewById(R.id.editTextOrderPhone);
        editTextEmail = findViewById(R.id.editTextOrderEmail);
        emailInfo = findViewById(R.id.imageViewOrderEmailInfo);
        layoutTableNumber = findViewById(R.id.layoutOrderTableNumber);
        editTextTableNumber = findViewById(R.id.editTextOrderTableNumber);
        layoutDeliveryAddress = findViewById(R.id.layoutOrderDeliveryAddress);
        deliveryAddress = findViewById(R.id.editTextOrderDeliveryAddress);
        textViewApartment = findViewById(R.id.editTextOrderApartment);
        textViewDoorPass = findViewById(R.id.editTextOrderDoorPass);
        textViewFrontDoor = findViewById(R.id.editTextOrderFrontDoor);
        textViewLevel = findViewById(R.id.editTextOrderLevel);
        edittextPromocode = findViewById(R.id.editTextOrderPromocode);

        // The pickers start from the date and time shown, or from now when none is chosen yet.
        textViewDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both pickers receive the same combined date and time, and each changes only its
                // own part.
                if (dateListener != null) {
                    dateListener.invoke(getSelectedDateTime());
                }
            }
        });
        textViewTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeListener != null) {
                    timeListener.invoke(getSelectedDateTime());
                }
            }
        });
        emailInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailInfoListener != null) {
                    emailInfoListener.invoke();
                }
            }
        });
    }

    /**
     * Mixes the chosen parts with now: with a date picked but no time, the result is that date at
     * the current time of day, in the default time zone.
     */
    private DateTime getSelectedDateTime() {
        DateTime now = DateTime.now();
        LocalDate date = selectedDate != null ? selectedDate : now.toLocalDate();
        LocalTime time = selectedTime != null ? selectedTime : now.toLocalTime();
        return date.toDateTime(time);
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.invoke();
        }
    }

    public final OrderType getSelectedType() {
        return selectedType;
    }

    /**
     * The type listener hears every type set here, so the screen can switch its header and the
     * fields that belong to the type.
     */
    public final void setSelectedType(OrderType type) {
        selectedType = type;
        // A null type is stored but not passed to the type listener; the change listener hears it
        // either way.
        if (type != null && typeListener != null) {
            typeListener.invoke(type);
        }
        // The change listener fires even when the type is unchanged.
        notifyChanged();
    }

    public final void selectType(OrderType type) {
        setSelectedType(type);
    }

    public final String getTableNumber() {
        return editTextTableNumber.getText().toString();
    }

    public final void setTableNumber(String tableNumber) {
        editTextTableNumber.setText(tableNumber);
    }

    public final String getEmail() {
        return editTextEmail.getText().toString();
    }

    public final void setEmail(String email) {
        editTextEmail.setText(email);
    }

    public final String getPhone() {
        return editTextPhone.getText().toString();
    }

    public final void setUserPhone(String phone) {
        editTextPhone.setText(phone);
    }

    public final String getName() {
        return editTextName.getText().toString();
    }

    public final String getPersons() {
        return editTextPersons.getText().toString();
    }

    /**
     * The booking the fields describe, or null while no date and time are chosen. An empty or
     * non-numeric persons field gives null persons.
     */
    public final BookingShortInfo getStatus() {
        // Both parts are required because the visit time is built from them.
        if (selectedDate == null || selectedTime == null) {
            return null;
        }
        Integer persons = null;
        String personsText = getPersons().trim();
        // isDigitsOnly accepts an empty string, hence the length check. A digits-only value too
        // large for an int, such as 99999999999, throws and is caught, which gives null persons.
        if (TextUtils.isDigitsOnly(personsText) && personsText.length() > 0) {
            try {
                persons = Integer.valueOf(personsText);
            } catch (NumberFormatException e) {
                persons = null;
            }
        }
        // The visit time is the selected date at the selected time in the default zone. The status
        // is whatever setStatus last stored, or null if it never ran.
        return new BookingShortInfo(getName(), persons, selectedDate.toDateTime(selectedTime), bookingStatus);
    }

    /**
     * Fills name, persons, date and time from the booking. Null leaves the fields as they are.
     */
    public final void setStatus(BookingShortInfo info) {
        if (info == null) {
            return;
        }
        // The status is stored because there is no field for it on screen, and getStatus reads it
        // from here.
        bookingStatus = info.getStatus();
        editTextName.setText(info.getName());
        editTextPersons.setText(info.getPersons() != null ? String.valueOf(info.getPersons()) : "");
        // changeDate and changeTime each notify the change listener, so one call here reports two
        // changes.
        changeDate(info.getVisitAt().toLocalDate());
        changeTime(info.getVisitAt().toLocalTime());
    }

    public final void changeDate(LocalDate date) {
        selectedDate = date;
        textViewDate.setText(date.toString(DATE_PATTERN));
        notifyChanged();
    }

    public final void changeTime(LocalTime time) {
        // Seconds are not offered by the picker, so they are dropped here too.
        selectedTime = time.withSecondOfMinute(0).withMillisOfSecond(0);
        textViewTime.setText(selectedTime.toString(TIME_PATTERN));
        notifyChanged();
    }

    /**
     * Only the street address and the flat are filled; the other address fields keep their text.
     */
    public final void setUserAddress(UserAddress address) {
        deliveryAddress.setText(address.getAddress());
        textViewApartment.setText(address.getFlat());
    }

    public final void showTableNumber() {
        // Only visibility changes: the table number text stays and is still returned by
        // getTableNumber.
        layoutTableNumber.setVisibility(VISIBLE);
    }

    public final void hideTableNumber() {
        layoutTableNumber.setVisibility(GONE);
    }

    /**
     * Shows the fields with whatever text they held; clearDeliveryAddress is what empties them.
     */
    public final void showDeliveryAddress() {
        layoutDeliveryAddress.setVisibility(VISIBLE);
    }

    /**
     * Hides the address fields and empties them, so an order of another type sends no address.
     */
    public final void clearDeliveryAddress() {
        // The promo code field is not part of the address and keeps its text.
        layoutDeliveryAddress.setVisibility(GONE);
        deliveryAddress.setText("");
        textViewApartment.setText("");
        textViewDoorPass.setText("");
        textViewFrontDoor.setText("");
        textViewLevel.setText("");
    }

    /**
     * These getters hand out the live fields, so the screen reads and edits the text on them
     * directly.
     */
    public final TextView getDeliveryAddress() {
        return deliveryAddress;
    }

    public final TextView getTextViewApartment() {
        return textViewApartment;
    }

    public final TextView getTextViewDoorPass() {
        return textViewDoorPass;
    }

    public final TextView getTextViewFrontDoor() {
        return textViewFrontDoor;
    }

    public final TextView getTextViewLevel() {
        return textViewLevel;
    }

    public final TextView getEdittextPromocode() {
        return edittextPromocode;
    }

    /**
     * Setting a listener replaces the previous one, and passing null turns that event off.
     */
    public final void setTypeListener(Function1<? super OrderType, Unit> listener) {
        typeListener = listener;
    }

    public final void setChangeListener(Function0<Unit> listener) {
        changeListener = listener;
    }

    public final void setEmailInfoListener(Function0<Unit> listener) {
        emailInfoListener = listener;
    }

    public final void setDateListener(Function1<? super DateTime, Unit> listener) {
        dateListener = listener;
    }

    public final void setTimeListener(Function1<? super DateTime, Unit> listener) {
        timeListener = listener;
    }
}
