/*
 * Drives an ordering screen: it loads a restaurant together with the user's profile, cart, saved
 * addresses and bound cards, then fills the form, checks the form and submits either a new order
 * or a join to an invitation order. It also applies promo codes, bonuses and tips, saves form
 * drafts and forwards server errors to an analytics event. Each request runs on the io scheduler
 * and delivers on the Android main thread, and its disposable goes into getDisposables().
 * loadInvitation must succeed before submitOrder, onDateTimeChanged, prefillBooking or
 * getSavedPromo are used, because it stores the restaurant, booking interval and last booking time
 * that they read.
 */
package ru.cynetro.foodle.ui.ordering;

import android.text.TextUtils;

import io.reactivex.Single;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.BindingResponse;
import ru.cynetro.foodle.model.BookingShortInfo;
import ru.cynetro.foodle.model.BookingStatus;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.model.UserAddress;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class OrderingPresenter extends BasePresenter<OrderingView> {

    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    private final PaymentRepository acquiringRepository;
    private final TimeManager timeManager;
    private final FirebaseAnalyticsTracker firebase;
    private final AppsFlyerAnalytics appsFlyer;
    private final MixpanelTracker mixpanel;
    private final FacebookAnalytics facebook;
    /**
     * Built once in the constructor and used by the submitOrder zip, the loadInvitation zip and
     * the blockingGet calls in applyPromoCode and getBonusBalance; by RxJava rules each of these
     * is a separate subscription to the same Single.
     */
    private final Single<Profile> profileObservable;
    /**
     * Read by loadInvitation, both through blockingGet for the promo code and through the
     * three-way zip; every use subscribes to it again.
     */
    private final Single<Cart> cartObservable;
    /**
     * Null until loadInvitation succeeds and calls setRestaurant; the time slot lookups,
     * prefillBooking, FalseIgnorer and getSavedPromo all pass or dereference it.
     */
    private RestaurantInfo restaurant;
    /**
     * Starts false. loadInvitation sets it when the cart already has a delivery address, and
     * setDelivery can change it. It selects the time slot source, makes the apartment mandatory in
     * submitOrder and gates selectAddress.
     */
    private boolean isDelivery;
    /**
     * Null until loadInvitation stores the id. The payment analytics event turns it into text with
     * String.valueOf, which gives "null" while it is unset.
     */
    private Integer restaurantId;
    /**
     * Filled by loadInvitation with addAll, so a second call appends a second copy of the same
     * addresses. getAddresses hands out this same list instance.
     */
    private ArrayList<UserAddress> addresses;
    /**
     * Starts true and is only ever set to false, by prefillBooking when the next delivery slot
     * falls on another day.
     */
    private boolean isToday = true;
    /**
     * Minutes taken from the restaurant in loadInvitation; while it is 0, the earliest booking
     * time in submitOrder is the current minute.
     */
    private int bookingInterval;
    private int exportInterval;
    /**
     * Holds the creation time until loadInvitation replaces it with kitchen closing time minus the
     * booking interval; submitOrder accepts an early booking only if it ends before this.
     */
    private DateTime lastBookingTime = DateTime.now();

    /**
     * The order returned by the last successful submitOrder; updateEmail reopens it after the
     * email is saved.
     */
    private Order order;

    public OrderingPresenter(AppRepository dataManager, LocalizedStrings resourceManager, PaymentRepository acquiringRepository, TimeManager timeManager,
                             FirebaseAnalyticsTracker firebase, AppsFlyerAnalytics appsFlyer, MixpanelTracker mixpanel,
                             FacebookAnalytics facebook) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.acquiringRepository = acquiringRepository;
        this.timeManager = timeManager;
        this.firebase = firebase;
        this.appsFlyer = appsFlyer;
        this.mixpanel = mixpanel;
        this.facebook = facebook;
        // The Singles are only assembled here and nothing is requested yet. subscribeOn(io) makes
        // the load run on an io thread even when a caller uses blockingGet from the main thread.
        profileObservable = dataManager.loadProfile().subscribeOn(io.reactivex.schedulers.Schedulers.io());
        cartObservable = dataManager.loadCart().subscribeOn(io.reactivex.schedulers.Schedulers.io());
        addresses = new ArrayList<>();
    }

    // Kotlin-style default arguments: each set bit of the mask replaces the matching trailing field with "".
    public static void submitOrderWithDefaults(OrderingPresenter presenter, OrderType orderType, BookingShortInfo bookingInfo,
            String comment, String invitationOrderId, String tableNumber, String phone, String email,
            String apartment, String code, String ladderNumber, String floor, String deliverAddress,
            String whiteLabelPromocode, int mask, Object marker) {
        // Only bits 0x80 through 0x1000 are tested, so orderType through email always pass
        // unchanged. For example, mask 0x900 has bits 0x800 and 0x100 set, so deliverAddress and
        // code become "" while apartment, ladderNumber, floor and whiteLabelPromocode pass
        // through.
        presenter.submitOrder(orderType, bookingInfo, comment, invitationOrderId, tableNumber, phone, email,
                (mask & 0x80) != 0 ? "" : apartment, (mask & 0x100) != 0 ? "" : code,
                (mask & 0x200) != 0 ? "" : ladderNumber, (mask & 0x400) != 0 ? "" : floor,
                (mask & 0x800) != 0 ? "" : deliverAddress, (mask & 0x1000) != 0 ? "" : whiteLabelPromocode);
    }

    /**
     * The delivery branch asks for slots starting from now. The other branch asks for the
     * restaurant's slots, with isDelivery always false there. Both pass the restaurant stored by
     * loadInvitation.
     */
    public final void onDateTimeChanged(DateTime dateTime) {
        if (isDelivery) {
            OrderingView view = getView();
            if (view != null) {
                view.showTimeSlots(dateTime, timeManager.getTimeSlotsFromNow(restaurant, dateTime));
            }
        } else {
            OrderingView view = getView();
            if (view != null) {
                view.showTimeSlots(dateTime, timeManager.getTimeSlots(restaurant, isDelivery, dateTime));
            }
        }
    }

    /**
     * Only the calendar date reaches the view; the time part of the argument is dropped by
     * toLocalDate.
     */
    public final void onDateSelected(DateTime dateTime) {
        OrderingView view = getView();
        if (view != null) {
            view.showDate(dateTime.toLocalDate());
        }
    }


    /**
     * Checks run in a fixed order: phone, apartment (delivery only), booking info and type,
     * booking time, persons, then table (visit only). Each failing check shows one message and
     * returns, so the user sees only the first problem. phone must be non-null, and so must
     * apartment when delivering, because length() is called on them.
     */
    public final void submitOrder(OrderType orderType, BookingShortInfo bookingInfo, String comment,
            String invitationOrderId, String tableNumber, String phone,
            String email, String apartment, String code,
            String ladderNumber, String floor, String deliverAddress,
            String whiteLabelPromocode) {
        // The four trackers fire before any validation, so every submit tap is counted, including
        // ones the checks below reject.
        firebase.logToPayment();
        appsFlyer.trackToPayment();
        mixpanel.logToPayment();
        facebook.logToPayment();
        // The event result is discarded and its error goes to OrderErrorIgnorer, so a failed
        // analytics call never reaches the user or blocks the order.
        getDisposables().add(dataManager
                .logEvent(new AnalyticsEvent(
                        dataManager.getPaymentEventName(),
                        null, String.valueOf(restaurantId),
                        null, null, null, null, null, null, 506, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(OrderVoidIgnorer.INSTANCE, OrderErrorIgnorer.INSTANCE));

        // Joining an invitation skips every check below. Phone, apartment, booking, persons and
        // table are not required on this path. An error is logged, ends the loading and is shown
        // with the server's message, or the generic text when there is none.
        if (!TextUtils.isEmpty(invitationOrderId)) {
            OrderingView view = getView();
            if (view != null) {
                view.showLoading();
            }

            // The joining guest's name falls back to "" when there is no booking info or it has no
            // name; the assignment inside the condition reads getName() only once.
            String name;
            if (bookingInfo == null || (name = bookingInfo.getName()) == null) {
                name = "";
            }
            getDisposables().add(dataManager
                    .joinInvitationOrder(invitationOrderId, name, comment)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Order>() {
                        @Override
                        public final void accept(Order it) {
                            OrderingView view = getView();
                            if (view != null) {
                                view.openOrder(it);
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            LoggingErrorConsumer.INSTANCE.accept(error);
                            OrderingView view = getView();
                            if (view != null) {
                                view.hideLoading();
                                String message = error instanceof ApiException ? errorMessage((ApiException) error) : null;
                                view.showMessage(message != null ? message : resourceManager.getUnknownError());
                            }
                        }
                    }));
            return;
        }
        // Reached only without an invitation id; an empty phone stops submission before any other
        // field is looked at.
        if (phone.length() == 0) {
            OrderingView view = getView();
            if (view != null) {
                view.showMessage(resourceManager.getEmptyPhoneError());
            }
            return;
        }

        // For pickup or visit an empty apartment is accepted; only delivery requires it.
        if (isDelivery && apartment.length() == 0) {
            OrderingView view = getView();
            if (view != null) {
                view.showMessage(resourceManager.getEmptyApartmentError());
            }
            return;

        }
        // Both values are needed by the timing check and the request below. This message appears
        // only after phone and apartment have passed.
        if (bookingInfo == null || orderType == null) {
            OrderingView view = getView();
            if (view != null) {
                view.showMessage(resourceManager.getEmptyBookingError());
            }
            return;
        }

        // Earliest acceptable visit: now plus the booking interval, with seconds zeroed. For
        // example, now 12:07:42 with a 30-minute interval gives 12:37:00.
        DateTime minBookingDateTime = new DateTime().plusMinutes(bookingInterval).withSecondOfMinute(0);
        DateTime bookingDateTime = bookingInfo.getVisitAt();
        boolean tooEarly = bookingDateTime.isBefore(minBookingDateTime);
        // minutesBetween(booking, min) is positive when the booking is earlier than the minimum,
        // so this is true when the booking misses the minimum by less than one interval. With the
        // minimum at 12:37 and a 30-minute interval, 12:20 gives 17 (true) and 12:00 gives 37
        // (false).
        boolean isDiff = Minutes.minutesBetween(bookingDateTime, minBookingDateTime).getMinutes() < bookingInterval;
        timber.log.Timber.d("min booking time " + minBookingDateTime.toString("HH:mm") + " booking time " + bookingDateTime.toString("HH:mm") + " to early - " + tooEarly +
                " isDiff - " + isDiff + " diff " + Minutes.minutesBetween(bookingDateTime, minBookingDateTime).getMinutes() +
                " before max booking " + bookingDateTime.plusMinutes(bookingInterval).isBefore(lastBookingTime));
        // Only BOOKING orders are time-checked; other types pass with any visit time.
        if (tooEarly && orderType.equals(OrderType.BOOKING)) {
            // An early booking still goes through when it is within one interval of the minimum
            // and its end stays before lastBookingTime. With kitchen closing at 23:00 and a
            // 30-minute interval, lastBookingTime is 22:30, and a 12:20 booking ending at 12:50 is
            // accepted.
            if (isDiff && bookingDateTime.plusMinutes(bookingInterval).isBefore(lastBookingTime)) {
                minBookingDateTime = bookingDateTime.plusMinutes(bookingInterval);
            } else {
                // A booking too early to accept sends the user back to the order type chooser,
                // opened with the current type, instead of showing a text message.
                OrderingView view = getView();
                if (view != null) {
                    view.showOrderTypeSelection(orderType);
                }
                return;

            }
        }

        if (bookingInfo.getPersons() == null) {
            OrderingView view = getView();
            if (view != null) {
                view.showMessage(resourceManager.getEmptyPersonsError());
            }
            return;
        }

        // TextUtils.isEmpty also treats a null table number as empty. Only dine-in visits need a
        // table.
        if (orderType == OrderType.VISIT && TextUtils.isEmpty(tableNumber)) {
            OrderingView view = getView();
            if (view != null) {
                view.showMessage(resourceManager.getEmptyTableError());
            }
            return;

        }

        OrderingView view = getView();
        if (view != null) {
            view.showLoading();
        }
        // Persons is sent as text through String.valueOf, and the visit time is formatted with the
        // pattern shown, its Z part writing the zone offset without a colon, such as +0300. The
        // comment is trimmed first, so it must be non-null.
        Single<Order> orderObservable = dataManager.createOrder(orderType.getValue(), bookingInfo.getName(),
                String.valueOf(bookingInfo.getPersons()),
                bookingInfo.getVisitAt().toString("yyyy-MM-dd'T'HH:mm:ssZ"),
                kotlin.text.StringsKt.trim(comment).toString(), tableNumber, phone, email, apartment,
                code, ladderNumber, floor, deliverAddress, whiteLabelPromocode);
        // Zip emits only after both the created order and the profile arrive; an error from either
        // one goes to the error consumer below.
        getDisposables().add(Single.zip(orderObservable, profileObservable, OrderProfileZip.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(new io.reactivex.functions.BiConsumer<kotlin.Pair<Order, Profile>, Throwable>() {
                    @Override
                    public final void accept(kotlin.Pair<Order, Profile> it, Throwable error) {
                        OrderingView view = getView();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                }).subscribe(new io.reactivex.functions.Consumer<kotlin.Pair<Order, Profile>>() {
                    @Override
                    public final void accept(kotlin.Pair<Order, Profile> it) {
                        // Kept so that updateEmail can open the same order after saving the email.
                        order = it.getFirst();
                        OrderingView view = getView();
                        if (view != null) {
                            view.openOrder(it.getFirst());
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        OrderingView view = getView();
                        // UNEXPECTED shows the server error text, NETWORK shows the generic text,
                        // and HTTP shows the server's message or the generic text when the body
                        // has none. Any other kind shows nothing, and errors that are not
                        // ApiException show the generic text.
                        if (error instanceof ApiException) {

                            ApiException apiException = (ApiException) error;
                            switch (apiException.getKind()) {
                                case UNEXPECTED:
                                    if (view != null) {
                                        view.showMessage(resourceManager.getServerError());
                                    }
                                    break;
                                case NETWORK:
                                    if (view != null) {
                                        view.showMessage(resourceManager.getUnknownError());
                                    }
                                    break;
                                case HTTP:
                                    if (view != null) {
                                        String s;
                                        if ((s = errorMessage(apiException)) != null) {
                                            view.showMessage(s);

                                        } else {
                                            view.showMessage(resourceManager.getUnknownError());

                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            if (view != null) {
                                view.showMessage(resourceManager.getUnknownError());
                            }

                        }
                    }
                }));

    }

    /**
     * An invalid email stops here with a message and no request. A valid one is acknowledged to
     * the view before the profile update starts.
     */
    public final void updateEmail(String email) {
        if (!FoodleExtensionsKt.isValidEmail(email)) {
            OrderingView view = getView();
            if (view != null) {
                view.showMessage(resourceManager.getInvalidEmailError());
            }
            return;
        }
        OrderingView view = getView();
        if (view != null) {
            view.onEmailAccepted();
            view.showLoading();
        }
        // Only the email argument carries the new value; the other arguments are passed as "" and
        // one as null.
        getDisposables().add(dataManager.updateProfile("", "", "", email, null, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Profile>() {
                    @Override
                    public final void accept(Profile it) {
                        // Opens the order kept by submitOrder. When no order has been created yet,
                        // success changes nothing on the screen.
                        if (order != null) {
                            OrderingView view = getView();
                            if (view != null) {
                                view.openOrder(order);
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        timber.log.Timber.e(error);
                        OrderingView view = getView();
                        if (view != null) {
                            // Every failure first switches the view to its error state; a message
                            // is added below when one can be chosen.
                            view.showErrorState();
                        }
                        if (error instanceof ApiException) {

                            ApiException apiException = (ApiException) error;
                            switch (apiException.getKind()) {
                                case UNEXPECTED:
                                    if (view != null) {
                                        view.showMessage(resourceManager.getServerError());
                                    }
                                    break;
                                case NETWORK:
                                    if (view != null) {
                                        view.showMessage(resourceManager.getUnknownError());
                                    }
                                    break;
                                // Unlike submitOrder, an HTTP error with no response or no message
                                // in the body adds no text; the error state alone is shown.
                                case HTTP:
                                    if (apiException.getResponse() != null) {
                                        String message = errorMessage(apiException);
                                        if (message != null && view != null) {
                                            view.showMessage(message);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            // Errors that are not ApiException go through showError here, while
                            // the ApiException cases use showMessage.
                            if (view != null) {
                                view.showError(resourceManager.getUnknownError());
                            }

                        }
                    }
                }));
    }

    /**
     * Sends no order; it passes the form fields in the same order to saveOrderForm. The Boolean
     * result and any error are both ignored.
     */
    public final void createOrder(String type, String comment, String name,
            String persons, String tableNumber, String phone,
            String email, String apartment, String code,
            String ladderNumber, String floor, String deliverAddress) {

        getDisposables().add(dataManager
                .saveOrderForm(type, comment, name, persons, tableNumber, phone, email, apartment, code,
                        ladderNumber, floor, deliverAddress)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(BooleanIgnorer.INSTANCE, BookingErrorIgnorer.INSTANCE));
    }

    /**
     * The listener is registered before the stored error is checked. showServerError then resets
     * the stored text to "", so an error already handled is not replayed on the next call.
     */
    public final void subscribeErrors() {
        dataManager.subscribeServerErrors();
        dataManager.setServerErrorListener(new CityChangeListener());
        if (dataManager.getLastServerError().length() > 0) {
            showServerError(dataManager.getLastServerError());

        }
    }

    /**
     * Extends Kotlin's Lambda with arity 1 and implements Function1, so it can stand where a
     * Kotlin (String) -> Unit function is expected. Every invocation, whatever the text, goes to
     * showServerError.
     */
    final class CityChangeListener extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
        CityChangeListener() {
            super(1);
        }

        @Override
        public Unit invoke(String it) {
            onCityChanged(it);
            return Unit.INSTANCE;
        }

        public final void onCityChanged(String it) {
            showServerError(it);
        }


    }

    /**
     * Shows nothing on screen: the error text is sent as an analytics event through the
     * repository, and any result or failure of that call is ignored.
     */
    public final void showServerError(String errorText) {
        getDisposables().add(dataManager
                .logEvent(new AnalyticsEvent("server_error_event",
                        null, null, null, null, null,
                        errorText, null, null, 446, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VoidIgnorer.INSTANCE, ErrorIgnorer.INSTANCE));
        // Runs right after subscribing, before the event may have been sent, so the stored text is
        // cleared even if the event later fails.
        dataManager.setLastServerError("");

    }

    /**
     * Sequence: store the id, hook server errors, show loading, show the cart promo, load
     * addresses, then restaurant, profile and cart together, then bound cards. The combined result
     * then fills the whole form. An empty invitationId means a normal order; a non-empty one hides
     * the order parameters.
     */
    public final void loadInvitation(int id, String invitationId) {
        timber.log.Timber.d("rest id " + id + " inv id " + invitationId);
        restaurantId = id;
        subscribeErrors();
        OrderingView loadingView = getView();
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // blockingGet waits on the calling thread, and each of the four calls here subscribes to
        // cartObservable again. getView() is used without a null check, so the view must be
        // attached when this runs.
        if (cartObservable.blockingGet().getPromoCode() != null) {
            getView().showMessageRes(cartObservable.blockingGet().getPromoCode().getAmount());
            if (cartObservable.blockingGet().getPromoCode().getCode() != null) {
                getView().setPromoCode(cartObservable.blockingGet().getPromoCode().getCode());

            }
        }
        // The restaurant is requested once the addresses are in (or have failed), so the order
        // type dialog that its result opens knows whether to offer delivery.
        Single<List<UserAddress>> addressesObservable = dataManager.loadAddresses(id).cache();
        getDisposables().add(
                addressesObservable
                        .toObservable()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<List<UserAddress>>() {
                            @Override
                            public final void accept(List<UserAddress> it) {
                                addresses.addAll(it);

                            }
                        }, InvitationErrorIgnorer.INSTANCE));
        // onErrorComplete turns an address failure into completion, so the restaurant still loads.
        // In that case the address list stays empty and InvitationErrorIgnorer swallows the error.
        Single<RestaurantInfo> restaurantObservable = addressesObservable.ignoreElement().onErrorComplete()
                .andThen(dataManager.loadRestaurant(id)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // Profile and cart are loaded together with the restaurant (which waits for the addresses),
        // then combined with the bound cards.
        getDisposables().add(Single.zip(restaurantObservable, profileObservable, cartObservable,
                RestaurantProfileCartZip.INSTANCE)
                .toObservable()
                .flatMap(new io.reactivex.functions.Function<kotlin.Triple<RestaurantInfo, Profile, Cart>, io.reactivex.ObservableSource<? extends BaseResponse<BindingResponse>>>() {
                    @Override
                    public final io.reactivex.ObservableSource<? extends BaseResponse<BindingResponse>> apply(kotlin.Triple<RestaurantInfo, Profile, Cart> it) {
                        return acquiringRepository.getCards().toObservable();
                    }
                }, BindingsZip.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<InitScreenData>() {
                    @Override
                    public final void accept(InitScreenData it) {
                        RestaurantInfo restaurant = it.getRestaurant();
                        Profile profile = it.getProfile();
                        Cart cart = it.getCart();
                        List<BindCard> cards = it.getCards();
                        OrderingView view = getView();
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Stored first so that prefillBooking and the later time slot and promo
                        // lookups see this restaurant.
                        setRestaurant(restaurant);
                        if (view != null) {
                            view.showNotice(restaurant.getName() + " " + restaurant.getAddress());
                        }
                        bookingInterval = restaurant.getBookingInterval();
                        exportInterval = restaurant.getExportInterval();
                        // Latest booking end the timing check accepts. With kitchen closing at
                        // 23:00 and a 30-minute interval this gives 22:30.
                        lastBookingTime = restaurant.getKitchenClosingTime().minusMinutes(restaurant.getBookingInterval());
                        if (view != null) {
                            view.onCartUpdated();
                        }
                        // A booking already in VALIDATION or APPROVED state shows payment,
                        // confirmation and success; the rest of the form is still filled
                        // afterwards.
                        if (restaurant.getBooking() != null && restaurant.getBooking().getStatus() == BookingStatus.VALIDATION ||
                                restaurant.getBooking() != null && restaurant.getBooking().getStatus() == BookingStatus.APPROVED) {
                            if (view != null) {
                                view.showPayment(restaurant.getBooking());
                                view.showConfirmation();
                                view.showSuccess();
                            }

                        }
                        if (view != null) {
                            // The profile's phone and email are passed to these two view methods
                            // as they are, without checks.
                            view.showAddress(profile.getPhone());
                            view.showEmailError(profile.getEmail());
                            // The agreement is offered while the regulation has not been accepted
                            // in the repository.
                            view.showAgreement(!dataManager.isRegulationAccepted(), resourceManager.getRegulationText(), "https://service.example/regulation");
                            view.showValue(profile.getDiscountCard());
                        }
                        if (view != null) {
                            view.showTips(cart.getTipsPercent(), cart.getTipsCost());
                        }
                        timber.log.Timber.d("ssd percent " + cart.getTipsPercent() + " cost " + cart.getTipsCost());
                        if (view != null) {
                            view.showCost(cart.getCost());
                            view.showTotals(cart.getWeight(), cart.getCost(), cart.getFullCost());
                            view.showCards(cards);
                            // cart.getBonus() is dereferenced here and in the next check, so the
                            // cart must carry a bonus object.
                            view.showAvailableBonus(String.valueOf(cart.getBonus().getAvailableAmount()));
                        }
                        // The title text is shown only when the bonus text is non-empty.
                        if (view != null && cart.getBonus().getBonusText().length() > 0) {
                            view.showTitleText(cart.getBonus().getBonusText());

                        }
                        // When joining an invitation the booking is not prefilled and isDelivery
                        // is left unchanged, since those fields are hidden.
                        if (!TextUtils.isEmpty(invitationId)) {
                            if (view != null) {
                                view.hideOrderParameters();
                                view.hideOrderTypeSelector();
                            }

                        } else {
                            // Delivery mode is set before prefillBooking, so the prefilled time
                            // comes from the next delivery slot and not the earliest visit time.
                            if (cart.getDeliveryAddress().getAddress() != null) {
                                setDelivery(true);
                            }
                            prefillBooking(profile);
                            // A restaurant with a single order type skips the chooser and opens
                            // that type directly.
                            if (restaurant.getType().isSingleType()) {
                                if (view != null) {
                                    view.showOrder(restaurant.getType());
                                }
                            } else {
                                String.valueOf(restaurant.getId());
                                dataManager.getSavedRestaurantId();
                                // The QR flag is true only when the deep link's restaurant id
                                // equals this restaurant's id, compared as strings, and the link
                                // carried a table number.
                                if (dataManager.getSavedRestaurantId().equals(String.valueOf(restaurant.getId())) && dataManager.getSavedPromoCode().length() > 0) {
                                    if (view != null) {
                                        view.showOrderTypes(restaurant.getType(), cart.getDeliveryAddress(), isDelivery(), true, dataManager.getCartOrderId());
                                    }
                                } else {
                                    if (view != null) {
                                        view.showOrderTypes(restaurant.getType(), cart.getDeliveryAddress(), isDelivery(), false, dataManager.getCartOrderId());
                                    }
                                }
                            }
                        }


                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // Every failure logs the throwable and switches the view to its error
                        // state. The message then follows the same kind mapping as
                        // applyTipsAmount, always through showError.
                        timber.log.Timber.e(error);
                        OrderingView view = getView();
                        if (view != null) {
                            view.showErrorState();
                        }
                        if (error instanceof ApiException) {

                            ApiException apiException = (ApiException) error;
                            switch (apiException.getKind()) {
                                case UNEXPECTED:
                                    if (view != null) {
                                        view.showError(resourceManager.getServerError());
                                    }
                                    break;
                                case NETWORK:
                                    if (view != null) {
                                        view.showError(resourceManager.getUnknownError());
                                    }
                                    break;
                                case HTTP:
                                    if (view != null) {
                                        // Unlike submitOrder there is no fallback here, so
                                        // showError receives null when the error body has no
                                        // message.
                                        view.showError(errorMessage(apiException));
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            if (view != null) {
                                view.showError(resourceManager.getUnknownError());
                            }

                        }

                    }
                }));



    }

    public final void onDeliveryToggled(boolean isOn) {
    }

    /**
     * The work hours stored in the repository are passed to the view's showDiscount.
     */
    public final void showWorkHours() {
        OrderingView view = getView();
        if (view != null) {
            view.showDiscount(dataManager.getWorkHoursFrom(), dataManager.getWorkHoursTo());
        }

    }

    /**
     * Acts only on true: it reports a status error for the loaded restaurant's id with an empty
     * text, and false does nothing. The restaurant must already be set, since getId() is called on
     * it.
     */
    final class FalseIgnorer implements io.reactivex.functions.Consumer<Boolean> {

        @Override
        public final void accept(Boolean it) {
            if (it) {
                OrderingView view = getView();
                RestaurantInfo restaurant = OrderingPresenter.this.getRestaurant();
                if (view != null) {
                    view.showStatusError(restaurant.getId(), "");
                }

            }
        }

    }

    /**
     * The binding check runs in the background. Its true result goes to FalseIgnorer and any error
     * is dropped by CheckBindingErrorIgnorer.
     */
    public final void checkBinding(int restId) {
        getDisposables().add(dataManager.hasCardBinding(restId)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FalseIgnorer(), CheckBindingErrorIgnorer.INSTANCE));
    }

    /**
     * Three outcomes: an input equal to the applied code shows the already-applied text, a
     * non-empty new code is sent, and an empty input shows the empty-input error. promoCode must
     * be non-null, since equals and length are called on it.
     */
    public final void applyPromoCode(String promoCode) {
        if (dataManager.getAppliedPromoCode().length() == 0) {
            // When nothing is recorded yet, the profile's promo code is recorded as applied. This
            // blocks on the profile load, and the profile's promo code object must be non-null.
            dataManager.setAppliedPromoCode(profileObservable.blockingGet().getPromoCode().getCode());
        }
        // For example, when the profile's code is A and A is entered again, the already-applied
        // text is shown and no request is made. getView() is not null-checked on this path.
        if (promoCode.equals(dataManager.getAppliedPromoCode())) {
            getView().showPromoCode(resourceManager.getPromoCodeAlreadyApplied());
            return;
        }

        if (promoCode.length() > 0) {
            appsFlyer.trackPromocodeActivated();
            // The analytics event is sent before the activation result is known, so failed
            // activations are counted too.
            getDisposables().add(dataManager
                    .logEvent(new AnalyticsEvent(
                            dataManager.getPromoEventName(),
                            null, null,
                            null, null, null, null, null, null, 510, null))
                    .toObservable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(PromoVoidIgnorer.INSTANCE, PromoErrorIgnorer.INSTANCE));

            OrderingView loadingView = getView();
            if (loadingView != null) {
                loadingView.showLoading();
            }
            getDisposables().add(dataManager
                    .activatePromoCode(promoCode)
                    .toObservable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Cart>() {
                        @Override
                        public final void accept(Cart it) {
                            OrderingView view = getView();
                            if (view != null) {
                                view.hideLoading();
                                view.onCartUpdated();
                                view.showTips(it.getTipsPercent(), it.getTipsCost());
                                view.showCost(it.getCost());
                                view.showTotals(it.getWeight(), it.getCost(), it.getFullCost());
                                view.showAvailableBonus(String.valueOf(it.getBonus().getAvailableAmount()));
                                // The cart's promo code object is dereferenced here, so a
                                // successful activation must return one.
                                view.showMessageRes(it.getPromoCode().getAmount());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            timber.log.Timber.e(error);
                            OrderingView view = getView();
                            if (error instanceof ApiException) {
                                ApiException apiException = (ApiException) error;
                                switch (apiException.getKind()) {
                                    case UNEXPECTED: {
                                        if (view != null) {
                                            view.showErrorState();
                                            view.showError(resourceManager.getServerError());
                                        }
                                    }
                                    break;
                                    case NETWORK: {
                                        if (view != null) {
                                            view.showErrorState();
                                            view.showError(resourceManager.getUnknownError());
                                        }

                                    }
                                        break;
                                    case HTTP:
                                        // HTTP 409 clears the promo field, hides loading and shows
                                        // the server's message in the promo area without switching
                                        // to the error state. Any other HTTP status shows the
                                        // error state with the generic text.
                                        if (apiException.getResponse() != null && apiException.getResponse().code() == 409) {
                                            if (view != null) {
                                                view.setPromoCode("");
                                                view.hideLoading();
                                                view.showPromoCode(errorMessage(apiException));
                                            }

                                        } else {
                                            if (view != null) {
                                                view.showErrorState();
                                                view.showError(resourceManager.getUnknownError());
                                            }

                                        }
                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                // Errors that are not ApiException show only the message, without
                                // showErrorState.
                                if (view != null) {
                                    view.showError(resourceManager.getUnknownError());
                                }

                            }

                        }
                    }));
            return;
        }

        // Reached only for an empty input; true marks the promo field, as opposed to false in
        // applyBonus.
        getView().showEmptyInputError(true);

    }

    /**
     * Success consumer for the payment analytics event in submitOrder; the value is received and
     * discarded.
     */
    static final class OrderVoidIgnorer implements io.reactivex.functions.Consumer<Object> {
        public static final OrderVoidIgnorer INSTANCE = new OrderVoidIgnorer();

        @Override
        public void accept(Object aVoid) {
            handleVoid(aVoid);
        }

        public final void handleVoid(Object aVoid) {

        }
    }

    /**
     * Success consumer for the promo analytics event; it discards the value.
     */
    static final class PromoVoidIgnorer implements io.reactivex.functions.Consumer<Object> {
        public static final PromoVoidIgnorer INSTANCE = new PromoVoidIgnorer();

        @Override
        public void accept(Object aVoid) {
            handleVoid(aVoid);
        }

        public final void handleVoid(Object aVoid) {

        }
    }

    /**
     * Giving subscribe an error consumer keeps the failure from going to RxJava's global error
     * handler; this one drops the payment event's error.
     */
    private static final class OrderErrorIgnorer implements io.reactivex.functions.Consumer<Throwable> {
        public static final OrderErrorIgnorer INSTANCE = new OrderErrorIgnorer();


        @Override
        public final void accept(Throwable it) {

        }

    }

    /**
     * Drops the promo analytics event's error for the same reason.
     */
    private static final class PromoErrorIgnorer implements io.reactivex.functions.Consumer<Throwable> {
        public static final PromoErrorIgnorer INSTANCE = new PromoErrorIgnorer();


        @Override
        public final void accept(Throwable it) {

        }

    }

    /**
     * Drops a loadAddresses failure in loadInvitation; the restaurant chain carries on through
     * onErrorComplete.
     */
    private static final class InvitationErrorIgnorer implements io.reactivex.functions.Consumer<Throwable> {
        public static final InvitationErrorIgnorer INSTANCE = new InvitationErrorIgnorer();


        @Override
        public final void accept(Throwable it) {

        }

    }

    /**
     * Success consumer for the server error event in showServerError; it discards the value.
     */
    static final class VoidIgnorer implements io.reactivex.functions.Consumer<Object> {
        public static final VoidIgnorer INSTANCE = new VoidIgnorer();

        @Override
        public void accept(Object aVoid) {
            handleVoid(aVoid);
        }

        public final void handleVoid(Object aVoid) {

        }
    }

    /**
     * Drops any failure of the server error event, so reporting an error cannot raise another one.
     */
    private static final class ErrorIgnorer implements io.reactivex.functions.Consumer<Throwable> {
        public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();


        @Override
        public final void accept(Throwable it) {

        }

    }

    /**
     * Discards the Boolean that saveOrderForm returns in createOrder.
     */
    static final class BooleanIgnorer implements io.reactivex.functions.Consumer<Boolean> {
        public static final BooleanIgnorer INSTANCE = new BooleanIgnorer();

        @Override
        public final void accept(Boolean b) {

        }

    }

    /**
     * Drops saveOrderForm failures, so a draft that fails to save is never reported.
     */
    private static final class BookingErrorIgnorer implements io.reactivex.functions.Consumer<Throwable> {
        public static final BookingErrorIgnorer INSTANCE = new BookingErrorIgnorer();


        @Override
        public final void accept(Throwable it) {

        }

    }

    /**
     * Drops hasCardBinding failures in checkBinding; FalseIgnorer is then never called.
     */
    private static final class CheckBindingErrorIgnorer implements io.reactivex.functions.Consumer<Throwable> {
        public static final CheckBindingErrorIgnorer INSTANCE = new CheckBindingErrorIgnorer();


        @Override
        public final void accept(Throwable it) {

        }

    }

    /**
     * Unlike the ignorers, this forwards the throwable to Timber.e; nothing is shown in the view.
     */
    static final class LoggingErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
        /**
         * Stateless, so one shared instance serves every subscription that uses it.
         */
        public static final LoggingErrorConsumer INSTANCE = new LoggingErrorConsumer();


        @Override
        public final void accept(Throwable it) {
            timber.log.Timber.e(it);

        }

    }

    /**
     * Immutable holder that carries the four results of loadInvitation from BindingsZip to the
     * success consumer. equals and hashCode cover all four fields and allow nulls.
     */
    public static final class InitScreenData {
        private final RestaurantInfo restaurant;
        private final Profile profile;
        private final Cart cart;
        private final List<BindCard> cards;

        @Override
        public String toString() {
            return "InitScreenData(restaurant=" + this.restaurant + ", profile=" + this.profile + ", cart=" + this.cart + ", cards=" + this.cards + ")";
        }

        @Override
        public int hashCode() {
            // Null fields count as 0 and the arithmetic wraps on int overflow. With field hashes
            // 1, 2, 3 and 4 this gives ((1*31+2)*31+3)*31+4 = 31810.
            int result = (this.restaurant != null ? this.restaurant.hashCode() : 0) * 31;
            result = (result + (this.profile != null ? this.profile.hashCode() : 0)) * 31;
            result = (result + (this.cart != null ? this.cart.hashCode() : 0)) * 31;
            return result + (this.cards != null ? this.cards.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            // The same instance is equal at once. Otherwise the other object must be an
            // InitScreenData whose four fields each match through the null-safe
            // Intrinsics.areEqual.
            if (this != other) {
                if (other instanceof InitScreenData) {
                    InitScreenData data = (InitScreenData) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.restaurant, data.restaurant) && kotlin.jvm.internal.Intrinsics.areEqual(this.profile, data.profile) && kotlin.jvm.internal.Intrinsics.areEqual(this.cart, data.cart) && kotlin.jvm.internal.Intrinsics.areEqual(this.cards, data.cards)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public InitScreenData(RestaurantInfo restaurant, Profile profile, Cart cart, List<BindCard> cards) {
            this.restaurant = restaurant;
            this.profile = profile;
            this.cart = cart;
            this.cards = cards;
        }

        public final RestaurantInfo getRestaurant() {
            return this.restaurant;
        }

        public final Profile getProfile() {
            return this.profile;
        }

        public final Cart getCart() {
            return this.cart;
        }

        public final List<BindCard> getCards() {
            return this.cards;
        }
    }

    /**
     * Argument order matches the zip call in loadInvitation: restaurant, profile, cart.
     * BindingsZip reads the triple back in that order.
     */
    private static final class RestaurantProfileCartZip implements io.reactivex.functions.Function3<RestaurantInfo, Profile, Cart, kotlin.Triple<RestaurantInfo, Profile, Cart>> {
        public static final RestaurantProfileCartZip INSTANCE = new RestaurantProfileCartZip();

        @Override
        public final kotlin.Triple<RestaurantInfo, Profile, Cart> apply(RestaurantInfo restaurant, Profile profile, Cart cart) {
            return new kotlin.Triple<>(restaurant, profile, cart);
        }

    }

    /**
     * Pairs the created order with the profile so both reach submitOrder's consumers as one value.
     */
    private static final class OrderProfileZip implements io.reactivex.functions.BiFunction<Order, Profile, kotlin.Pair<Order, Profile>> {
        public static final OrderProfileZip INSTANCE = new OrderProfileZip();

        @Override
        public final kotlin.Pair<Order, Profile> apply(Order order, Profile profile) {
            return kotlin.TuplesKt.to(order, profile);

        }

    }

    /**
     * Called once per triple with the cards response. getData() is dereferenced for its bindings,
     * so the response must carry data.
     */
    private static final class BindingsZip implements io.reactivex.functions.BiFunction<kotlin.Triple<RestaurantInfo, Profile, Cart>, BaseResponse<BindingResponse>, InitScreenData> {
        public static final BindingsZip INSTANCE = new BindingsZip();

        @Override
        public final InitScreenData apply(kotlin.Triple<RestaurantInfo, Profile, Cart> triple, BaseResponse<BindingResponse> bindingResponse) {
            RestaurantInfo restaurant = triple.getFirst();
            Profile profile = triple.getSecond();
            Cart cart = triple.getThird();
            // The triple is unpacked into its parts so that the consumer reads named getters
            // instead of positions.
            return new InitScreenData(restaurant, profile, cart, bindingResponse.getData().getBindings());

        }

    }

    /**
     * Sends the tip amount and redraws the totals from the returned cart. Unlike promo and bonus,
     * the bonus balance is not refreshed. Errors show the error state, then text chosen by error
     * kind.
     */
    public final void applyTipsAmount(int amount) {
        OrderingView loadingView = getView();
        if (loadingView != null) {
            loadingView.showLoading();
        }
        getDisposables().add(dataManager
                .setTipsAmount(amount)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Cart>() {
                    @Override
                    public final void accept(Cart it) {
                        OrderingView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.onCartUpdated();
                            view.showTips(it.getTipsPercent(), it.getTipsCost());
                            view.showCost(it.getCost());
                            view.showTotals(it.getWeight(), it.getCost(), it.getFullCost());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        timber.log.Timber.e(error);
                        OrderingView view = getView();
                        if (view != null) {
                            view.showErrorState();
                        }
                        if (error instanceof ApiException) {

                            ApiException apiException = (ApiException) error;
                            switch (apiException.getKind()) {
                                case UNEXPECTED:
                                    if (view != null) {
                                        view.showError(resourceManager.getServerError());
                                    }
                                    break;
                                case NETWORK:
                                    if (view != null) {
                                        view.showError(resourceManager.getUnknownError());
                                    }
                                    break;
                                case HTTP:
                                    if (view != null) {
                                        // As in loadInvitation, showError receives null when the
                                        // HTTP error body has no message.
                                        view.showError(errorMessage(apiException));
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            if (view != null) {
                                view.showError(resourceManager.getUnknownError());
                            }

                        }

                    }
                }));
    }




    /**
     * Same mapping as the promo error handler, except that a 409 keeps the entered text: it hides
     * loading and shows the server's message in the promo area.
     */
    final class ApplyBonusErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
        ApplyBonusErrorConsumer() {
        }

        @Override
        public final void accept(Throwable error) {
            timber.log.Timber.e(error);
            OrderingView view = getView();
            if (error instanceof ApiException) {
                ApiException apiException = (ApiException) error;
                switch (apiException.getKind()) {
                    case UNEXPECTED:
                        if (view != null) {
                            view.showErrorState();
                            view.showError(resourceManager.getServerError());
                        }
                        break;
                    case NETWORK:
                        if (view != null) {
                            view.showErrorState();
                            view.showError(resourceManager.getUnknownError());
                        }
                        break;
                    case HTTP:
                        if (apiException.getResponse() != null && apiException.getResponse().code() == 409) {
                            if (view != null) {
                                view.hideLoading();
                                view.showPromoCode(errorMessage(apiException));
                            }
                        } else {
                            if (view != null) {
                                view.showErrorState();
                                view.showError(resourceManager.getUnknownError());
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (view != null) {
                    view.showError(resourceManager.getUnknownError());
                }
            }
        }

    }

    /**
     * Redraws the same cart values as the promo success handler and also the bonus title text, but
     * shows no promo amount.
     */
    final class ApplyBonusConsumer implements io.reactivex.functions.Consumer<Cart> {
        ApplyBonusConsumer() {
        }

        @Override
        public final void accept(Cart it) {
            OrderingView view = getView();
            if (view != null) {
                view.hideLoading();
                view.onCartUpdated();
                view.showTips(it.getTipsPercent(), it.getTipsCost());
                view.showCost(it.getCost());
                view.showTotals(it.getWeight(), it.getCost(), it.getFullCost());
                view.showAvailableBonus(String.valueOf(it.getBonus().getAvailableAmount()));
                view.showTitleText(it.getBonus().getBonusText());
            }
        }

    }

    /**
     * A non-empty input is sent to activateBonus; an empty one shows the empty-input error with
     * false, which tells it apart from the promo field. bonus must be non-null.
     */
    public final void applyBonus(String bonus) {
        boolean hasBonus = false;
        if (bonus.length() > 0) {
            hasBonus = true;
        }

        if (hasBonus) {
            OrderingView view = getView();
            if (view != null) {
                view.showLoading();
            }
            getDisposables().add(dataManager
                            .activateBonus(bonus)
                            .toObservable()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ApplyBonusConsumer(), new ApplyBonusErrorConsumer()));
        } else {
            // getView() is not null-checked here, so a view must be attached.
            getView().showEmptyInputError(false);
        }
    }

    public final String getPlaceholder() {
        return resourceManager.getPlaceholder();
    }

    /**
     * Returns the live list that loadInvitation fills, not a copy, so a caller's changes are seen
     * here.
     */
    public final ArrayList<UserAddress> getAddresses() {
        return addresses;
    }

    public final boolean isToday() {
        return isToday;
    }

    public final String getSavedPhone() {
        return this.dataManager.getSavedPhone();
    }

    public final String getSavedEmail() {
        return this.dataManager.getSavedEmail();
    }

    public final RestaurantInfo getRestaurant() {
        return restaurant;
    }

    public final void setRestaurant(RestaurantInfo restaurant) {
        this.restaurant = restaurant;
    }

    public final void saveBehaviour(String behavour) {
        dataManager.setBehaviour(behavour);
    }

    /**
     * The QR deep link's table number applies only to its restaurant; for any other restaurant
     * this returns "". A restaurant must have been loaded first.
     */
    public final String getSavedPromo() {

        String restId = dataManager.getSavedRestaurantId();
        // The id is compared as text. A saved id of "15" and a restaurant id of 15 give
        // "15".equals("15"), so the saved code is returned.
        return restId.equals(String.valueOf(restaurant.getId())) ? this.dataManager.getSavedPromoCode() : "";
    }

    public final String getSavedComment() {
        return this.dataManager.getSavedComment();
    }

    public final boolean isDelivery() {
        return isDelivery;
    }

    public final void setDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public final void onBookingInfoChanged(BookingShortInfo bookingInfo) {}

    public final boolean hasSavedCard() {
        return dataManager.hasSavedCard();
    }

    /**
     * Builds the initial booking shown on the form from the profile name, one person and the first
     * available time. The restaurant must be set, and so must isDelivery, before the call.
     */
    public final void prefillBooking(Profile profile) {
        LocalDateTime dateTime = timeManager.getEarliestDeliveryTime(restaurant, isDelivery);
        // For delivery, the earliest time computed above is replaced by the next delivery slot.
        if (isDelivery) {
            dateTime = timeManager.getNextDeliveryTime(restaurant);
            // Compares calendar dates in the default zone. A slot on a later day clears isToday,
            // and nothing here sets it back.
            if (!DateTime.now().toLocalDate().equals(dateTime.toLocalDate())) {
                isToday = false;
            }
        }

        LocalTime selectedTime = dateTime.toLocalTime();
        LocalDate selectedDate = dateTime.toLocalDate();
        OrderingView view = getView();
        if (view != null) {
            // The five-argument DateTime uses the default zone with seconds and millis at zero, so
            // a slot at 14:45:30 is shown as 14:45. The booking carries one person and null in its
            // last argument.
            view.showPaymentMethod(new BookingShortInfo(profile.getName(), 1,
                    new DateTime(selectedDate.getYear(), selectedDate.getMonthOfYear(),
                            selectedDate.getDayOfMonth(), selectedTime.getHourOfDay(),
                            selectedTime.getMinuteOfHour()), null));
        }

    }

    public final boolean hasSavedPayment() {
        return dataManager.hasSavedPayment();
    }

    /**
     * The user's bonus balance from the profile, shown in front of an applied promo discount.
     */
    public final int getBonusBalance() {
        // Blocks the calling thread until the profile Single emits.
        return profileObservable.blockingGet().getBonusAmount();
    }

    /**
     * Called once the screen has set up its listeners. Everything the form shows is loaded by
     * loadInvitation, so nothing more is requested here.
     */
    public final void onViewReady() {
    }

    /**
     * Puts the address at this index of the loaded list into the delivery fields. Only a delivery
     * order uses an address; an index outside the list selects nothing.
     */
    public final void selectAddress(int index) {
        if (isDelivery && index >= 0 && index < addresses.size()) {
            OrderingView view = getView();
            if (view != null) {
                view.showSelectedAddress(addresses.get(index));
            }
        }
    }

    /**
     * The server's message from an HTTP error body, or null. The body can be read only once, so
     * each error reads it here a single time.
     */
    private static String errorMessage(ApiException apiException) {
        BaseResponse errorBody = apiException.parseErrorBody();
        return errorBody == null ? null : errorBody.getMessage();
    }
}
