/*
 * Backs a form that picks a date and time at a restaurant. loadRestaurant fetches restaurant info
 * and the user profile in parallel, seeds the selection and shows the name and address. The
 * selected date and time live in two observable delegates, whose change callbacks format text and
 * push it to the view. setSelectedTime passes a picked time through adjustToOpenDay, which may
 * move both date and time. confirmDateTime merges the two into one DateTime. Each view call is
 * skipped while no view is attached.
 */
package ru.cynetro.foodle.ui.export;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class ExportPresenter extends BasePresenter<ExportView> {

    private final TimeManager timeManager;

    private final LocalizedStrings resourceManager;

    private final ErrorHandler errorHandler;

    private final AppRepository dataManager;
    /**
     * Null until the load callback assigns it. updateTimeSlots passes it as it stands.
     */
    private RestaurantInfo restaurantInfo;
    private boolean isFavorite;

    public final void showDatePicker() {
        ExportView statefulView = getView();
        if (statefulView != null) {
            statefulView.showSelectedDate(getSelectedDate());
        }
    }

    /**
     * Asks TimeManager for slots computed against the current moment and shows them together with
     * the stored selected time.
     */
    public final void updateTimeSlots() {
        ExportView statefulView = getView();
        if (statefulView != null) {
            LocalTime selectedTime = getSelectedTime();
            List<Timepoint> timepoints = timeManager.getTimeSlots(
                    restaurantInfo,
                    isFavorite,
                    DateTime.now()
            );
            statefulView.showTimeSlots(selectedTime, timepoints);
        }
    }

    /**
     * Builds a DateTime in the default zone from the selected date plus hour and minute only.
     * Seconds and milliseconds become zero, so a stored 19:30:45 is confirmed as 19:30:00.
     */
    public final void confirmDateTime() {
        ExportView statefulView = getView();
        if (statefulView != null) {
            statefulView.showDateTime(new DateTime(
                    getSelectedDate().getYear(),
                    getSelectedDate().getMonthOfYear(),
                    getSelectedDate().getDayOfMonth(),
                    getSelectedTime().getHourOfDay(),
                    getSelectedTime().getMinuteOfHour()));
        }
    }

    /**
     * Today and tomorrow get localized words. Any other date shows zero-padded day and month plus
     * a four-digit year, joined by dots. Called after every date change.
     */
    private void showDate(LocalDate date) {
        if (FoodleExtensionsKt.isToday(date)) {
            ExportView statefulView = getView();
            if (statefulView != null) {
                statefulView.showDateText(resourceManager.getBookingToday());
            }
        } else if (FoodleExtensionsKt.isTomorrow(date)) {
            ExportView statefulView = getView();
            if (statefulView != null) {
                statefulView.showDateText(resourceManager.getBookingTomorrow());
            }
        } else {
            ExportView statefulView = getView();
            if (statefulView != null) {
                String formattedDate = date.toString("dd.MM.yyyy");
                statefulView.showDateText(formattedDate);
            }
        }
    }

    /**
     * 24-hour zero-padded form, so a quarter past nine in the evening shows as 21:15.
     */
    private void showTime(LocalTime time) {
        ExportView statefulView = getView();
        if (statefulView != null) {
            String formattedTime = time.toString("HH:mm");
            statefulView.showTimeText(formattedTime);
        }
    }

    /**
     * Writing through the delegate fires SelectedDateProperty.afterChange, which refreshes the
     * date label.
     */
    private void storeSelectedDate(LocalDate date) {
        selectedDate$delegate.setValue(this, properties[1], date);
    }

    /**
     * Stores the date as given, without the open-day adjustment that setSelectedTime applies.
     */
    public final void setSelectedDate(LocalDate selectedDate) {
        storeSelectedDate(selectedDate);
    }

    /**
     * Joins the stored date with the new time. adjustToOpenDay may shift the result, and then both
     * parts are stored back. Each write refreshes its own label, so a shift onto another day
     * updates both labels.
     */
    public final void setSelectedTime(LocalTime selectedTimeVal) {
        LocalDateTime selectedDateTime = new DateTime()
                .withDate(getSelectedDate())
                .withTime(selectedTimeVal)
                .toLocalDateTime();
        LocalDateTime checkedDateTime = timeManager.adjustToOpenDay(selectedDateTime);
        LocalTime selectedTime = checkedDateTime.toLocalTime();
        storeSelectedTime(selectedTime);
        LocalDate selectedDate = checkedDateTime.toLocalDate();
        storeSelectedDate(selectedDate);
    }

    /**
     * properties[1] is the selectedDate reference; the index must match the order set in the
     * static block.
     */
    private LocalDate getSelectedDate() {
        return (LocalDate) selectedDate$delegate.getValue(this, properties[1]);
    }

    private void storeSelectedTime(LocalTime selectedTime) {
        // properties[0] is the selectedTime reference.
        selectedTime$delegate.setValue(this, properties[0], selectedTime);
    }

    private LocalTime getSelectedTime() {
        return (LocalTime) selectedTime$delegate.getValue(this, properties[0]);
    }

    private final ReadWriteProperty selectedTime$delegate;

    private final ReadWriteProperty selectedDate$delegate;

    public ExportPresenter(AppRepository dataManager,
                           ErrorHandler errorHandler,
                           LocalizedStrings resourceManager,
                           TimeManager timeManager) {
        this.dataManager = dataManager;
        this.errorHandler = errorHandler;
        this.resourceManager = resourceManager;
        this.timeManager = timeManager;

        Delegates delegates = Delegates.INSTANCE;
        // Both start at the current local time and date. The delegate constructor fires no
        // callback, so no text reaches the view until a value is written.
        LocalTime initialTime = new LocalTime();
        selectedTime$delegate = new SelectedTimeProperty(initialTime, initialTime, this);
        LocalDate initialDate = new LocalDate();
        selectedDate$delegate = new SelectedDateProperty(initialDate, initialDate, this);
    }

    /**
     * These static bridges let the property classes reach the private show and store methods.
     */
    public static final void updateDateText(ExportPresenter presenter, LocalDate date) {
        presenter.showDate(date);
    }

    public static final void updateTimeText(ExportPresenter presenter, LocalTime time) {
        presenter.showTime(time);
    }

    public static final void applySelectedDate(ExportPresenter presenter, LocalDate date) {
        presenter.storeSelectedDate(date);
    }

    public static final void applySelectedTime(ExportPresenter presenter, LocalTime time) {
        presenter.storeSelectedTime(time);
    }


    /**
     * Hides the empty state and then loads the data. A time and date given together override the
     * default. A non-empty contactName replaces the profile name.
     */
    public final void loadRestaurant(final int restaurantId, final LocalTime localTime,
                               final LocalDate localDate, final String contactName) {

        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }

        Single restaurantInfo1 = dataManager.getRestaurantInfo(restaurantId);
        Scheduler restaurantScheduler = Schedulers.io();
        SingleSource restaurantSource = restaurantInfo1.subscribeOn(restaurantScheduler);

        Single profile1 = dataManager.loadProfile();
        Scheduler profileScheduler = Schedulers.io();
        SingleSource profileSource = profile1.subscribeOn(profileScheduler);

        // zip emits once both sources succeed and fails if either fails. Each source subscribes on
        // io, so the two requests can run at once.
        Single restaurantProfile = Single.zip(restaurantSource, profileSource, RestaurantProfileZipper.INSTANCE);

        CompositeDisposable disposables = getDisposables();
        Scheduler zipScheduler = Schedulers.io();
        Single<Pair<RestaurantInfo, Profile>> subscribedProfile = restaurantProfile.subscribeOn(zipScheduler);

        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Results move to the main thread before the consumers touch the view.
        Single<Pair<RestaurantInfo, Profile>> observedProfile = subscribedProfile.observeOn(mainThread);

        Consumer onLoaded = new Consumer<Pair<? extends RestaurantInfo, ? extends Profile>>() {
            @Override
            public final void accept(Pair<? extends RestaurantInfo, ? extends Profile> pair) {
                RestaurantInfo restaurant = pair.getFirst();
                Profile userProfile = pair.getSecond();
                restaurantInfo = restaurant;
                LocalDateTime defaultSelectedDateTime;
                // Both must be non-null. Otherwise the earliest delivery time for the restaurant,
                // with false as second argument, supplies date and time.
                if (localTime != null && localDate != null) {
                    applySelectedTime(ExportPresenter.this, localTime);
                    applySelectedDate(ExportPresenter.this, localDate);
                } else {
                    defaultSelectedDateTime = timeManager.getEarliestDeliveryTime(restaurant, false);
                    LocalTime defaultTime = defaultSelectedDateTime.toLocalTime();
                    Intrinsics.checkExpressionValueIsNotNull(defaultTime, "defaultSelectedDateTime.toLocalTime()");
                    applySelectedTime(ExportPresenter.this, defaultTime);
                    LocalDate defaultDate = defaultSelectedDateTime.toLocalDate();
                    Intrinsics.checkExpressionValueIsNotNull(defaultDate, "defaultSelectedDateTime.toLocalDate()");
                    applySelectedDate(ExportPresenter.this, defaultDate);
                }
                // contactName must be non-null; an empty string falls back to the profile name.
                String targetName = contactName.length() > 0 ? contactName : userProfile.getName();
                ExportView statefulView = getView();
                if (statefulView != null) {
                    statefulView.showRestaurantName(targetName);
                }
                // Name and address joined by one space, e.g. Cafe and Main St 1 give Cafe Main St
                // 1.
                String formatted = String.format("%s %s", restaurant.getName(), restaurant.getAddress());
                ExportView exportView = getView();
                if (exportView != null) {
                    exportView.showRestaurantAddress(formatted);
                }
                StatefulView statefulView2 = getView();
                if (statefulView2 != null) {
                    statefulView2.hideLoading();
                }
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // Only the success path calls hideLoading here. Errors go to the handler along
                // with the current view, which may be null.
                errorHandler.handleError(getView(), error);
            }
        };
        Disposable subscription = observedProfile.subscribe(onLoaded, error);

        Disposable disposable = subscription;
        CompositeDisposable container = disposables;
        // Tracked in the presenter's composite so the request can be disposed with its other
        // subscriptions.
        container.add(disposable);

    }

    /**
     * Kotlin property references handed to the delegates' getValue and setValue. selectedTime is
     * index 0 and selectedDate index 1.
     */
    static final KProperty[] properties;

    static {
        MutablePropertyReference1Impl timeReference = new MutablePropertyReference1Impl(ExportPresenter.class, "selectedTime", "getSelectedTime()Lorg/joda/time/LocalTime;", 0);
        Reflection.mutableProperty1(timeReference);
        MutablePropertyReference1Impl dateReference = new MutablePropertyReference1Impl(ExportPresenter.class, "selectedDate", "getSelectedDate()Lorg/joda/time/LocalDate;", 0);
        Reflection.mutableProperty1(dateReference);
        properties = new KProperty[]{timeReference, dateReference};
    }
}
