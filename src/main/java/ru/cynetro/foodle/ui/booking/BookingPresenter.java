/*
 * Runs a table-booking screen. It loads a restaurant, that restaurant's current booking and the
 * user profile together, keeps the selected date, time, guest count and guest name, and sends a
 * booking request. The selected date and time live in Kotlin observable delegates, so each store
 * also refreshes that value's text on the view. Network work runs on the io scheduler and results
 * arrive on the Android main thread, with every subscription added to getDisposables(). attach and
 * detach pair up around the broadcast receiver, and showTimePicker relies on restaurantInfo, which
 * is filled only by a successful loadBookingInfo.
 */
package ru.cynetro.foodle.ui.booking;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.BookingInfo;
import ru.cynetro.foodle.model.BookingShortInfo;
import ru.cynetro.foodle.model.BookingStatus;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

/**
 * Every view call reads getView() again and skips the call when it is null, so a callback that
 * arrives with no view attached still updates fields but draws nothing.
 */
public final class BookingPresenter extends BasePresenter<BookingView> {

    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    private final TimeManager timeManager;
    /**
     * Assigned only in the success branch of loadBookingInfo and null until then.
     */
    private String restaurantNameAndAddress;
    /**
     * Sent to bookTable as the guest name; replaced by setGuestName and applySelection, and
     * loadBookingInfo never assigns it.
     */
    private String guestName = "";
    private final BookingReceiver bookingReceiver;

    /**
     * Added to the current time in isValidSelection; with its default of 0 the threshold is the
     * current minute.
     */
    private int minutesAhead;
    /**
     * Must be above 0 for isValidSelection to pass; resetPersons sets it to 1.
     */
    private int persons;
    /**
     * Passed to timeManager.getTimeSlots when the time picker opens; false by default.
     */
    private boolean isEditing;

    /**
     * Null until loadBookingInfo succeeds, and showTimePicker passes it as it is.
     */
    private RestaurantInfo restaurantInfo;

    public BookingPresenter(AppRepository dataManager, LocalizedStrings resourceManager, BookingReceiver bookingReceiver, TimeManager timeManager) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.bookingReceiver = bookingReceiver;
        this.timeManager = timeManager;
        // Built once here; every loadBookingInfo call subscribes to this same Single again inside
        // its zip.
        this.profileObservable = dataManager.loadProfile().subscribeOn(Schedulers.io());
    }

    /**
     * Registers the receiver with the view, then installs approve and reject listeners that return
     * Unit.INSTANCE to satisfy Kotlin function types.
     */
    public void attach() {
        BookingView bookingView = getView();
        if (bookingView != null) {
            bookingView.registerReceiver(bookingReceiver);
        }

        // The approve value is used as the restaurant id for loadRestaurant.
        bookingReceiver.setApproveListener(approve -> {
            final Disposable disposable = loadRestaurant(approve)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(restaurant -> {
                                BookingView view = getView();
                                if (view != null) {
                                    view.showName(restaurant.getName() + " " + restaurant.getAddress());
                                }
                                // Only the time moves, not the date. For example, at 18:00 with a
                                // booking interval of 30 the selected time becomes 18:32, and the
                                // delegate refreshes the time text.
                                storeSelectedTime(new LocalTime().plusMinutes(restaurant.getBookingInterval() + 2));
                                BookingView view1 = getView();
                                if (view1 != null) {
                                    view1.showBookingError();
                                }
                            },
                            throwable -> {
                                // Maps the error to one message. NETWORK gives the no-internet
                                // text, HTTP gives the server message from the error body, and
                                // UNEXPECTED or any non-ApiException gives the unexpected-error
                                // text. Any other kind shows nothing beyond hideContent.
                                timber.log.Timber.e(throwable);
                                StatefulView view = getView();
                                if (view != null) {
                                    view.hideContent();
                                }

                                if (throwable instanceof ApiException) {
                                    ApiException apiException = (ApiException) throwable;
                                    switch (apiException.getKind()) {
                                        case NETWORK: {
                                            StatefulView view1 = getView();
                                            if (view1 != null) {
                                                view1.showMessage(resourceManager.getNoInternetError());
                                            }
                                            break;
                                        }
                                        case HTTP: {
                                            StatefulView view1 = getView();
                                            if (view1 != null) {
                                                // When the body cannot be parsed, showMessage
                                                // receives null.
                                                final BaseResponse baseResponse = apiException.parseErrorBody();
                                                view1.showMessage(baseResponse != null ? baseResponse.getMessage() : null);
                                            }
                                            break;
                                        }
                                        case UNEXPECTED: {
                                            StatefulView view1 = getView();
                                            if (view1 != null) {
                                                view1.showMessage(resourceManager.getUnexpectedError());
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                } else {
                                    StatefulView view1 = getView();
                                    if (view1 != null) {
                                        view1.showMessage(resourceManager.getUnexpectedError());
                                    }
                                }
                            });
            // Holding the subscription in the presenter's disposables ties its lifetime to that
            // collection rather than to this listener.
            getDisposables().add(disposable);
            return Unit.INSTANCE;
        });
        // Reacts locally only. It hides the keyboard and shows the rejected text through
        // showEmail, with no network call.
        bookingReceiver.setRejectListener(reject -> {
            BookingView view = getView();
            if (view != null) {
                view.hideKeyboard();
            }
            BookingView view1 = getView();
            if (view1 != null) {
                view1.showEmail(resourceManager.getBookingRejected());
            }
            return Unit.INSTANCE;
        });
    }

    private String getRestaurantNameAndAddress() {
        return restaurantNameAndAddress;
    }

    /**
     * Both calls run back to back on the caller's thread with nothing loaded in between.
     */
    public void refresh() {
        BookingView view = getView();
        if (view != null) {
            view.showProgress();
        }

        BookingView view1 = getView();
        if (view1 != null) {
            view1.hideProgress();
        }


    }

    /**
     * A failed isValidSelection stops here, before any request, and sends the booking-error text
     * through showComment.
     */
    public void confirmBooking(int restaurantId, BookingShortInfo shortInfo) {
        if (!isValidSelection()) {
            BookingView view = getView();
            if (view != null) {
                view.showLoading();
            }
            BookingView view1 = getView();
            if (view1 != null) {
                view1.showComment(resourceManager.getBookingError());
            }
            return;
        }


        // With existing booking data, this branch only renders the current selection and sends no
        // request.
        if (shortInfo != null) {
            BookingView view = getView();
            if (view != null) {
                view.showBooking(guestName, persons, selectedDateTime());
            }
            BookingView view1 = getView();
            if (view1 != null) {
                view1.hideProgress();
            }
        } else {
            BookingView view = getView();
            if (view != null) {
                view.showCancelled();
            }
            BookingView view1 = getView();
            if (view1 != null) {
                view1.showLoading();
            }

            // The pattern gives seconds as 00, because selectedDateTime zeroes them, and Z appends
            // the zone offset such as +0300.
            final Disposable disposable = dataManager.bookTable(restaurantId, guestName, persons, selectedDateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent((bookingInfo, throwable) -> {
                        BookingView view2 = getView();
                        if (view2 != null) {
                            view2.showDatePicker();
                        }

                        BookingView view3 = getView();
                        if (view3 != null) {
                            view3.showBookingSent();
                        }
                    })
                    .subscribe(bookingInfo -> {
                                // handleBookingStatus may change persons, name, time and date, so
                                // the confirm button is re-evaluated after it.
                                handleBookingStatus(bookingInfo);
                                updateConfirmButton();
                            },
                            error -> {
                                // Same mapping as the load errors, but through showComment and
                                // without hideContent. For HTTP, a missing body or a null message
                                // shows nothing.
                                timber.log.Timber.e(error);
                                if (error instanceof ApiException) {
                                    ApiException apiException = (ApiException) error;
                                    switch (apiException.getKind()) {
                                        case NETWORK: {
                                            BookingView view2 = getView();
                                            if (view2 != null) {
                                                view2.showComment(resourceManager.getNoInternetError());
                                            }
                                            break;
                                        }
                                        case HTTP: {
                                            final BaseResponse baseResponse = apiException.parseErrorBody();
                                            if (baseResponse != null) {
                                                final String msg = baseResponse.getMessage();
                                                if (msg != null) {
                                                    BookingView view2 = getView();
                                                    if (view2 != null) {
                                                        view2.showComment(msg);
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        case UNEXPECTED: {
                                            BookingView view2 = getView();
                                            if (view2 != null) {
                                                view2.showComment(resourceManager.getUnexpectedError());
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                } else {
                                    BookingView view2 = getView();
                                    if (view2 != null) {
                                        view2.showComment(resourceManager.getUnexpectedError());
                                    }
                                }
                            });
            getDisposables().add(disposable);

        }

    }

    /**
     * Only calls hideLoading on the view; it changes no state.
     */
    public void onSelectDateClicked() {
        BookingView view = getView();
        if (view != null) {
            view.hideLoading();
        }
    }

    public void showDate() {
        BookingView view = getView();
        if (view != null) {
            view.showDate(getSelectedDate());
        }
    }

    /**
     * saveDate refreshes the date text through the delegate before validity is checked again.
     */
    public void setDate(LocalDate selectedDate) {
        saveDate(selectedDate);
        updateConfirmButton();
    }

    /**
     * Not validated, and it does not re-evaluate the confirm button.
     */
    public void setGuestName(String name) {
        this.guestName = name;
    }

    /**
     * A null shortInfo means a fresh booking and shows progress; otherwise the confirmation view
     * is shown while the data loads.
     */
    public void loadBookingInfo(int restaurantId, BookingShortInfo shortInfo, boolean needReset) {
        if (shortInfo == null) {
            BookingView view2 = getView();
            if (view2 != null) {
                view2.showProgress();
            }
        } else {
            BookingView view = getView();
            if (view != null) {
                view.showConfirmation();
            }
        }

        BookingView view = getView();
        if (view != null) {
            view.hideEmpty();
        }
        // zip emits once, after all three sources succeed, and the first failure of any of them
        // goes to the error callback instead.
        final Disposable d = Single
                .zip(loadRestaurant(restaurantId),
                        loadBooking(restaurantId),
                        profileObservable, BookingPresenter.BookingZipper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The components come out in zip argument order: restaurant, booking, profile.
                    final RestaurantInfo restaurant = info.component1();
                    final BookingInfo bookingInfo = info.component2();
                    final Profile profile = info.component3();

                    restaurantInfo = restaurant;

                    restaurantNameAndAddress = restaurant.getName() + " " + restaurant.getAddress();

                    // Existing booking data seeds the selection. Guests are applied only when
                    // persons is non-null, then the time and date come from visitAt.
                    if (shortInfo != null) {
                        Number persons = shortInfo.getPersons();
                        if (persons != null) {
                            int guests = persons.intValue();
                            this.persons = guests;
                            BookingView view2 = getView();
                            if (view2 != null) {
                                view2.showGuestCount(guests);
                            }
                        }
                        BookingView view1 = getView();
                        if (view1 != null) {
                            view1.showRestaurantAddress(resourceManager.getProceed());
                        }
                        storeSelectedTime(shortInfo.getVisitAt().toLocalTime());
                        saveDate(shortInfo.getVisitAt().toLocalDate());
                    }

                    // needReset keeps the guest count from shortInfo but replaces its visit time
                    // and date with the earliest slot from timeManager.
                    if (shortInfo == null || needReset) {
                        final LocalDateTime defaultSelectedDateTime = timeManager.getEarliestDeliveryTime(restaurant, false);
                        storeSelectedTime(defaultSelectedDateTime.toLocalTime());
                        saveDate(defaultSelectedDateTime.toLocalDate());
                        timber.log.Timber.d("selected datetime " + defaultSelectedDateTime.toString("dd.MM.yyyy в HH:mm"));
                    }

                    // Runs only after both date and time have their final values for this load.
                    updateConfirmButton();


                    // The profile name is shown when shortInfo is missing or its name is null or
                    // empty.
                    String name = shortInfo != null && shortInfo.getName() != null ? shortInfo.getName() : "";
                    BookingView view2 = getView();
                    if (view2 != null) {
                        view2.showPhone(name.isEmpty() ? profile.getName() : name);
                    }
                    BookingView view3 = getView();
                    if (view3 != null) {
                        view3.showName(getRestaurantNameAndAddress());
                    }
                    BookingView view4 = getView();
                    if (view4 != null) {
                        view4.hideLoading();
                    }

                    // Runs last so that a REJECTED or AUTO_REJECTED status can overwrite the name
                    // and guest count shown above.
                    handleBookingStatus(bookingInfo);
                }, throwable -> {
                    timber.log.Timber.e(throwable);
                    // Uses the same message mapping as the approve listener in attach.
                    StatefulView view1 = getView();
                    if (view1 != null) {
                        view1.hideContent();
                    }

                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        switch (apiException.getKind()) {
                            case NETWORK: {
                                StatefulView view2 = getView();
                                if (view2 != null) {
                                    view2.showMessage(resourceManager.getNoInternetError());
                                }
                                break;
                            }
                            case HTTP: {
                                StatefulView view2 = getView();
                                if (view2 != null) {
                                    final BaseResponse baseResponse = apiException.parseErrorBody();
                                    view2.showMessage(baseResponse != null ? baseResponse.getMessage() : null);
                                }
                                break;
                            }
                            case UNEXPECTED: {
                                StatefulView view2 = getView();
                                if (view2 != null) {
                                    view2.showMessage(resourceManager.getUnexpectedError());
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        StatefulView view2 = getView();
                        if (view2 != null) {
                            view2.showMessage(resourceManager.getUnexpectedError());
                        }
                    }
                });
        getDisposables().add(d);

    }

    /**
     * Called by handleBookingStatus when no status case matched.
     */
    private void resetPersons() {
        persons = 1;
        BookingView view = getView();
        if (view != null) {
            view.showGuestCount(persons);
        }
    }

    /**
     * No range check; a value of 0 or below makes isValidSelection fail, and the button state
     * shows it.
     */
    public void setPersons(int persons) {
        this.persons = persons;
        updateConfirmButton();
    }

    /**
     * Time slots are computed from the moment the picker opens.
     */
    public void showTimePicker() {
        BookingView bookingView = getView();
        if (bookingView != null) {
            bookingView.showAvailableTimes(getSelectedTime(), timeManager.getTimeSlots(
                    restaurantInfo, isEditing, DateTime.now()));
        }
    }

    /**
     * Combines the selected date with the new time in the default zone, and lets timeManager move
     * it onto an open day.
     */
    public void setTime(LocalTime selectedTime) {
        LocalDateTime selectedDateTime =
                DateTime.now()
                        .withDate(getSelectedDate())
                        .withTime(selectedTime).toLocalDateTime();
        LocalDateTime checkedDateTime = timeManager.adjustToOpenDay(selectedDateTime);

        // The date is stored as well, because the adjustment may move the booking to another day;
        // each store refreshes its own text.
        storeSelectedTime(checkedDateTime.toLocalTime());
        saveDate(checkedDateTime.toLocalDate());
        updateConfirmButton();
    }

    /**
     * Only unregisters the receiver; subscriptions stay in getDisposables().
     */
    public void detach() {
        BookingView view = getView();
        if (view != null) {
            view.unregisterBookingReceiver(bookingReceiver);
        }
    }

    /**
     * A null status, or any status the switch does not match, falls through to resetPersons; each
     * matched case returns first.
     */
    private void handleBookingStatus(BookingInfo bookingInfo) {
        BookingStatus bookingStatus = bookingInfo.getStatus();
        if (bookingStatus != null) {
            switch (bookingStatus) {
                case VALIDATION:
                    BookingView view1 = getView();
                    if (view1 != null) {
                        view1.showTimePicker();
                    }
                    return;
                case APPROVED:
                    BookingView view2 = getView();
                    if (view2 != null) {
                        view2.showBookingError();
                    }
                    BookingView view3 = getView();
                    if (view3 != null) {
                        view3.showRestaurantName(restaurantNameAndAddress);
                    }
                    return;
                // Takes the name and guests from the server booking but re-stores the current time
                // and date, which drops their seconds.
                case REJECTED:
                    applySelection(bookingInfo.getName(), bookingInfo.getPersons(), getSelectedTime(), getSelectedDate());
                    BookingView view4 = getView();
                    if (view4 != null) {
                        view4.hideKeyboard();
                    }

                    BookingView view5 = getView();
                    if (view5 != null) {
                        view5.showEmail(resourceManager.getBookingRejected());
                    }
                    return;
                // Same as REJECTED apart from the auto-rejected text.
                case AUTO_REJECTED:
                    applySelection(bookingInfo.getName(), bookingInfo.getPersons(), getSelectedTime(), getSelectedDate());

                    BookingView view6 = getView();
                    if (view6 != null) {
                        view6.hideKeyboard();
                    }
                    BookingView view7 = getView();
                    if (view7 != null) {
                        view7.showEmail(resourceManager.getBookingAutoRejected());
                    }
                    return;
            }
        }
        resetPersons();
    }

    /**
     * The view is updated before the fields, and the time and date stores then refresh their own
     * text through the delegates.
     */
    private void applySelection(String name, int persons, LocalTime selectedTime, LocalDate selectedDate) {
        BookingView view2 = getView();
        if (view2 != null) {
            view2.showPhone(name);
        }
        BookingView view1 = getView();
        if (view1 != null) {
            view1.showGuestCount(persons);
        }

        this.guestName = name;
        this.persons = persons;
        // For example, 18:32:45.120 is stored as 18:32:00.000.
        storeSelectedTime(selectedTime.withSecondOfMinute(0).withMillisOfSecond(0));
        saveDate(selectedDate);
    }

    /**
     * The threshold is now plus minutesAhead with seconds zeroed but millis kept. At 18:00:40.250
     * with minutesAhead 0, a selection of 18:00 becomes 18:01:00, which is after 18:00:00.250 and
     * passes. A selection of 17:59 becomes 18:00:00.000, which fails.
     */
    private boolean isValidSelection() {
        return selectedDateTime()
                .plusMinutes(1)
                .isAfter(new DateTime()
                        .plusMinutes(minutesAhead)
                        .withSecondOfMinute(0)) && persons > 0;
    }

    /**
     * Joins the date and time in the default zone and sets seconds to 0 while keeping any millis
     * from the stored time.
     */
    private DateTime selectedDateTime() {
        return getSelectedDate().toDateTime(getSelectedTime()).secondOfMinute().withMinimumValue();
    }

    /**
     * With subscribeOn applied here, the later subscribeOn calls at each use site have no further
     * effect, since the call nearest the source decides the thread.
     */
    private Single<BookingInfo> loadBooking(int restaurantId) {
        return dataManager.loadBookingInfo(restaurantId).subscribeOn(Schedulers.io());
    }

    private Single<RestaurantInfo> loadRestaurant(int restaurantId) {
        return dataManager.getRestaurantInfo(restaurantId).subscribeOn(Schedulers.io());
    }

    // Setting the date goes through the observable delegate, which refreshes the date text.
    private void saveDate(LocalDate date) {
        // Index 1 of delegatedProperties is the selectedDate reference.
        selectedDateDelegate.setValue(this, delegatedProperties[1], date);
    }

    /**
     * Picks the today or tomorrow text, or falls back to the dd.MM.yyyy form, and shows it through
     * showTableNumber.
     */
    private void updateDateText(LocalDate date) {
        if (FoodleExtensionsKt.isToday(date)) {
            BookingView view = getView();
            if (view != null) {
                view.showTableNumber(resourceManager.getBookingToday());
            }
        } else if (FoodleExtensionsKt.isTomorrow(date)) {
            BookingView view = getView();
            if (view != null) {
                view.showTableNumber(resourceManager.getBookingTomorrow());
            }
        } else {
            BookingView view = getView();
            if (view != null) {
                String dateStr = date.toString("dd.MM.yyyy");
                view.showTableNumber(dateStr);
            }
        }
    }

    /**
     * Starts at the date of construction. afterChange runs on every setValue, even for an equal
     * value, but not for this initial value, so no date text appears until the first save.
     */
    private final ObservableProperty<LocalDate> selectedDateDelegate = new ObservableProperty<LocalDate>(new LocalDate()) {
        @Override
        protected void afterChange(KProperty<?> property, LocalDate oldValue, LocalDate newValue) {
            updateDateText(newValue);
        }
    };

    /**
     * Before any save this returns the construction date.
     */
    private LocalDate getSelectedDate() {
        return selectedDateDelegate.getValue(this, delegatedProperties[1]);
    }

    /**
     * Starts at the time of construction, including seconds, and shows no time text until the
     * first store.
     */
    private final ObservableProperty<LocalTime> selectedTimeDelegate = new ObservableProperty<LocalTime>(new LocalTime()) {
        @Override
        protected void afterChange(KProperty<?> property, LocalTime oldValue, LocalTime newValue) {
            updateTimeText(newValue);
        }
    };


    private LocalTime getSelectedTime() {
        // Index 0 of delegatedProperties is the selectedTime reference.
        return selectedTimeDelegate.getValue(this, delegatedProperties[0]);
    }

    // Property references passed to the observable delegates.
    private static final KProperty<?>[] delegatedProperties =
            new KProperty<?>[]{
                    Reflection.mutableProperty1(new MutablePropertyReference1Impl(BookingPresenter.class, "selectedTime", "getSelectedTime()Lorg/joda/time/LocalTime;", 0)),
                    Reflection.mutableProperty1(new MutablePropertyReference1Impl(BookingPresenter.class, "selectedDate", "getSelectedDate()Lorg/joda/time/LocalDate;", 0))
            };


    // Setting the time goes through the observable delegate, which refreshes the time text.
    private void storeSelectedTime(LocalTime time) {
        // Every path that changes the time goes through here, so the view's time text stays in
        // step with the field.
        selectedTimeDelegate.setValue(this, delegatedProperties[0], time);
    }

    /**
     * Formats the time as HH:mm and shows it through showBookingCode.
     */
    private void updateTimeText(LocalTime time) {
        BookingView view = getView();
        if (view != null) {
            final String timeString = time.toString("HH:mm");
            view.showBookingCode(timeString);
        }
    }

    /**
     * Mirrors isValidSelection: showBookingSent when valid, showLoading otherwise. Each setter
     * that changes the selection calls it.
     */
    private void updateConfirmButton() {
        if (isValidSelection()) {
            BookingView view = getView();
            if (view != null) {
                view.showBookingSent();
            }
        } else {
            BookingView view = getView();
            if (view != null) {
                view.showLoading();
            }
        }
    }

    /**
     * Declared here but assigned in the constructor, after the field initializers have run.
     */
    private final Single<Profile> profileObservable;

    /**
     * A stateless shared instance that packs the three zip results into a Triple in argument
     * order, which the success callback unpacks with component1 to component3.
     */
    private static final class BookingZipper implements Function3<RestaurantInfo, BookingInfo, Profile, Triple<RestaurantInfo, BookingInfo, Profile>> {
        public static final BookingPresenter.BookingZipper INSTANCE = new BookingPresenter.BookingZipper();

        @Override
        public final Triple<RestaurantInfo, BookingInfo, Profile> apply(RestaurantInfo restaurant, BookingInfo booking, Profile profile) {
            return new Triple<>(restaurant, booking, profile);
        }
    }
}
