/*
 * Drives the order screen: it creates a new order or loads an existing one, reacts to each order
 * status by telling the view what to show, and handles follow-up actions such as requesting a
 * payment form, saving an email to the profile and cancelling the order. Network work runs on the
 * io scheduler and results come back on the Android main thread, with each subscription added to
 * the shared disposables. Status updates come from the initial load or from the order receiver's
 * listeners, and all of them pass through handleOrderStatus, which records the last status in
 * orderStatus. A delayed timer and refreshOrder later read that stored status to choose between
 * opening the map, showing progress, showing success or closing.
 */
package ru.cynetro.foodle.ui.makeorder;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.OrderStatus;
import ru.cynetro.foodle.model.PaymentPreAuthResponse;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class MakeOrderPresenter extends BasePresenter<MakeOrderView> {
    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    private final OrderReceiver orderReceiver;
    private final PaymentRepository acquiringRepository;
    /**
     * Last order received from any creation or load; refreshOrder reads its id and
     * registerWithEmail shows it.
     */
    private Order order;
    /**
     * Status of the most recently handled order, written at the start of handleOrderStatus and
     * read later by onOrderStatusChecked and refreshOrder; it stays null until the first order is
     * handled, and in that state onOrderStatusChecked closes the view.
     */
    private OrderStatus orderStatus;
    private int userId;
    /**
     * Empty until the new-order path of createOrder copies the loaded profile's email; while it is
     * empty, PAID and COMPLETED statuses call view.refreshOrder instead of showing the order.
     */
    private String profileEmail;
    /**
     * Built once in the constructor; each new-order createOrder call subscribes to it again
     * through zip with the order request.
     */
    private final Single<Profile> profileObservable;
    /**
     * Handle of the pending delayed status check, kept so cancelTimer can dispose it.
     */
    private io.reactivex.disposables.Disposable timerOnBackPressed;
    private boolean shouldReload;

    private MixpanelTracker mixpanel;

    /**
     * Order id used by checkPaymentStatus and loadPaymentForm; it starts empty and is set by
     * createOrder, either from its argument or from the newly created order.
     */
    private String orderId;
    /**
     * Set only when the new-order path of createOrder succeeds, and passed to shareOrder.
     */
    private String restaurantName;

    /**
     * Routing shared by statuses that are still open: a confirmed phone leads to the map,
     * otherwise the view shows progress. The view may be detached, so each call is guarded.
     */
    private void routeByOrderStatus() {
        if (dataManager.isPhoneConfirmed()) {
            MakeOrderView view = getView();
            if (view != null) {
                view.openMap();
            }
        } else {
            MakeOrderView view = getView();
            if (view != null) {
                view.showProgress();
            }
        }

    }

    /**
     * Fetches an order by id, stores it as order and hands it to handleOrderStatus; failures are
     * only logged, so the view keeps its current state.
     */
    private void loadOrder(String orderId) {
        getDisposables().add(dataManager.loadOrderInfo(orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Order>() {
            public final void accept(Order it) {
                order = it;
                timber.log.Timber.d("New order status: " + it.getStatus());
                Intrinsics.checkNotNullExpressionValue(it, "it");
                handleOrderStatus(it);
            }
        }, StatusErrorLogger.INSTANCE));
    }

    /**
     * Maps one order status onto view calls. orderStatus is updated first, so a timer that fires
     * later sees this status. Statuses with no case leave the view unchanged.
     */
    private void handleOrderStatus(Order order) {
        timber.log.Timber.d("receive new order status " + order.getStatus());
        orderStatus = order.getStatus();
        OrderStatus status = order.getStatus();
        switch (status) {
            case VALIDATION:
            case CREATED: {
                timber.log.Timber.d("call validation status");
                StatefulView statefulView = getView();
                if (statefulView != null) {
                    statefulView.hideLoading();
                }
                // after a delay, decide where the back press leads
                cancelTimer();
                // The item is emitted after 10 seconds on RxJava's computation scheduler and moved
                // to the main thread before onOrderStatusChecked touches the view. Updates with
                // other statuses do not cancel it: for example, CREATED at 0 s followed by
                // APPROVED at 3 s still fires at 10 s and routes by APPROVED, showing success.
                io.reactivex.disposables.Disposable observeTimer = Observable.just("")
                        .delay(10L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnDispose(TimerDisposeAction.INSTANCE)
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            public final void accept(String it) {
                                onOrderStatusChecked();
                            }
                        }, ValidationErrorLogger.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(observeTimer, "Observable.just(\"\")\n    \u2026ed() }, { Timber.e(it) })");
                // Each VALIDATION or CREATED update disposes the previous timer and overwrites
                // this field, so cancelTimer reaches the only running timer.
                timerOnBackPressed = observeTimer;
                // Also added to the shared disposables, so whatever clears them stops the timer as
                // well as cancelTimer.
                getDisposables().add(observeTimer);
                break;
            }
            // A second validation only clears the loading state and starts no timer, so an earlier
            // timer keeps running.
            case VALIDATION_TWICE: {
                StatefulView statefulView = getView();
                if (statefulView != null) {
                    statefulView.hideLoading();
                }
                break;
            }
            case APPROVED: {
                MakeOrderView view = getView();
                if (view != null) {
                    view.finishScreen();
                }
                break;
            }
            // An empty server response falls back to the localised default reject reason, shown as
            // an error; otherwise the response text itself goes to showStatus. getResponse() is
            // read for its length, so it must not be null.
            case REJECTED:
            {
                if (order.getResponse().length() == 0) {
                    MakeOrderView view = getView();
                    if (view != null) {
                        view.showError(resourceManager.getMakingOrderRejectReason());
                    }
                } else {
                    MakeOrderView view = getView();
                    if (view != null) {
                        view.showStatus(order.getResponse());
                    }
                }
                break;
            }
            // Auto-rejection shows the same fixed localised message the first time and the second
            // time.
            case AUTO_REJECTED:
            {

                MakeOrderView view = getView();
                if (view != null) {
                    view.showError(resourceManager.getMakingOrderAutoRejected());
                }
                break;
            }
            case AUTO_REJECTED_TWICE:
            {
                MakeOrderView view = getView();
                if (view != null) {
                    view.showError(resourceManager.getMakingOrderAutoRejected());
                }
                break;

            }
            // Paid or completed orders are shown only once a profile email is known. While
            // profileEmail is still empty, which is the case unless createOrder has created a new
            // order, the view is asked to refresh instead.
            case PAID:
            case COMPLETED: {
                if (profileEmail.length() == 0) {
                    MakeOrderView view = getView();
                    if (view != null) {
                        view.refreshOrder();
                    }
                } else {
                    MakeOrderView view = getView();
                    if (view != null) {
                        view.showOrder(order);
                    }
                }
                break;
            }
            // Payment errors are reported through showPrice rather than showError.
            case ERROR_PAY: {
                MakeOrderView view = getView();
                if (view != null) {
                    view.showPrice(resourceManager.getMakingOrderPaymentError());
                }
                break;
            }

            case CANCELED_BY_USER:
            {
                MakeOrderView view = getView();
                if (view != null) {
                    view.showError(resourceManager.getMakingOrderUserCancel());
                }
                break;
            }
            case CANCELED_BY_RESTAURANT:
            {
                MakeOrderView view = getView();
                if (view != null) {
                    view.showError(resourceManager.getMakingOrderRestaurantCancel());
                }
                break;
            }
            default:
                break;
        }

        if (order.getStatus() != OrderStatus.APPROVED && order.getStatus() != OrderStatus.REJECTED && order.getStatus() != OrderStatus.AUTO_REJECTED && order.getStatus() != OrderStatus.AUTO_REJECTED_TWICE && order.getStatus() != OrderStatus.CANCELED_BY_RESTAURANT) {
            order.getStatus();
            OrderStatus canceledByUser = OrderStatus.CANCELED_BY_USER;
        }
    }

    /**
     * Calls repeatOrder for the current orderId and, on success, asks the view to show an empty
     * cart whatever Boolean comes back. Errors are logged and mapped for showDeliveryAddress: an
     * HTTP error shows the server's own message, a network error only hides content, and
     * unexpected or non-API errors show the generic text.
     */
    public final void checkPaymentStatus() {
        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }
        getDisposables().add(dataManager.repeatOrder(orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new io.reactivex.functions.Consumer<Boolean>() {
                    public final void accept(Boolean it) {
                        MakeOrderView view = getView();
                        if (view != null) {
                            view.showEmptyCart();
                        }
                    }
                },
                new io.reactivex.functions.Consumer<Throwable>() {
                    public final void accept(Throwable error) {
                        timber.log.Timber.e(error);
                        if (error instanceof ApiException) {
                            ApiException apiError = (ApiException) error;
                            ApiException.ErrorKind kind = apiError.getKind();
                            switch (kind) {
                                case HTTP: {
                                    // An HTTP error whose body cannot be parsed, or whose parsed
                                    // body has no message, shows nothing further.
                                    BaseResponse response = apiError.parseErrorBody();
                                    if (response != null) {
                                        String message = response.getMessage();
                                        if (message != null) {
                                            MakeOrderView view = getView();
                                            if (view != null) {
                                                view.showDeliveryAddress(message);
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                case NETWORK: {
                                    StatefulView statefulView = getView();
                                    if (statefulView != null) {
                                        statefulView.hideContent();
                                        return;
                                    }
                                    return;
                                }
                                case UNEXPECTED: {
                                    MakeOrderView view = getView();
                                    if (view != null) {
                                        view.showDeliveryAddress(resourceManager.getUnexpectedError());
                                        return;
                                    }
                                    return;
                                }
                                default:
                                    return;
                            }
                        }
                        // Reached only for throwables that are not ApiException, because every
                        // ApiException case returns above.
                        MakeOrderView view = getView();
                        if (view != null) {
                            view.showDeliveryAddress(resourceManager.getUnexpectedError());
                        }
                    }
                }));
    }

    /**
     * An email that fails isValidEmail gets the localised invalid-email text, and no request is
     * sent. A valid email is saved through eventProfileSave with every other field empty or null.
     */
    public final void registerWithEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        if (!FoodleExtensionsKt.isValidEmail(email)) {
            MakeOrderView view = getView();
            if (view != null) {
                view.showDeliveryAddress(resourceManager.getInvalidEmailError());
                return;
            }
            return;
        }
        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }
        // doOnEvent runs on both success and error, before the subscriber callbacks, so the
        // current order, if any, is shown whatever the outcome of the save.
        getDisposables().add(dataManager.eventProfileSave("", "", "", email, null, "").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnEvent(new io.reactivex.functions.BiConsumer<Profile, Throwable>() {
            @Override
            public final void accept(Profile profile, Throwable error) {
                Order orderToShow = order;
                if (orderToShow != null) {
                    getView().showOrder(orderToShow);
                }
            }
        }).subscribe(IgnoreProfileConsumer.INSTANCE, new io.reactivex.functions.Consumer<Throwable>() {
            public final void accept(Throwable error) {
                timber.log.Timber.e(error);
                StatefulView statefulView = getView();
                if (statefulView != null) {
                    statefulView.hideContent();
                }
                if (error instanceof ApiException) {
                    ApiException apiError = (ApiException) error;
                    ApiException.ErrorKind kind = apiError.getKind();
                    switch (kind) {
                        case HTTP: {
                            BaseResponse response = apiError.parseErrorBody();
                            if (response != null) {
                                String message = response.getMessage();
                                if (message != null) {
                                    MakeOrderView view = getView();
                                    if (view != null) {
                                        view.showDeliveryAddress(message);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // Unlike checkPaymentStatus, a network failure here shows the no-internet
                        // text instead of only hiding content.
                        case NETWORK: {
                            MakeOrderView view = getView();
                            if (view != null) {
                                view.showDeliveryAddress(resourceManager.getNoInternetError());
                                return;
                            }
                            return;
                        }
                        case UNEXPECTED: {
                            MakeOrderView view = getView();
                            if (view != null) {
                                view.showDeliveryAddress(resourceManager.getUnexpectedError());
                                return;
                            }
                            return;
                        }
                        default:
                            return;
                    }
                }
                MakeOrderView view = getView();
                if (view != null) {
                    view.showDeliveryAddress(resourceManager.getUnexpectedError());
                }
            }
        }));
    }

    /**
     * Every argument must be non-null or the Kotlin check throws. Error reporting is wired up
     * first, on every call. An empty existedOrderId creates a new order; any other value is stored
     * as orderId and loaded, so the view follows that order's current status.
     */
    public final void createOrder(String existedOrderId, String orderType, String name, String persons, String visitAt, String comment, String tableNumber) {
        Intrinsics.checkNotNullParameter(existedOrderId, "existedOrderId");
        Intrinsics.checkNotNullParameter(orderType, "orderType");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(persons, "persons");
        Intrinsics.checkNotNullParameter(visitAt, "visitAt");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(tableNumber, "tableNumber");
        subscribeToErrors();
        if (TextUtils.isEmpty(existedOrderId)) {
            StatefulView statefulView = getView();
            if (statefulView != null) {
                statefulView.hideEmpty();
            }
            // zip runs the order request and the profile load together; the success callback runs
            // only when both succeed, and a failure of either goes to the single error handler
            // below.
            Single p1 = dataManager.createOrder(orderType, name, persons, visitAt, comment, tableNumber, "", "").subscribeOn(io.reactivex.schedulers.Schedulers.io());
            getDisposables().add(Single.zip(p1, profileObservable, OrderProfileZipper.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<kotlin.Pair<? extends Order, ? extends Profile>>() {
                public final void accept(kotlin.Pair<? extends Order, ? extends Profile> pair) {
                    // The created order becomes the current order, and its id replaces the empty
                    // orderId that the payment calls read.
                    Order newOrder = pair.getFirst();
                    Profile profile = pair.getSecond();
                    order = newOrder;
                    restaurantName = newOrder.getRestaurant().getName();
                    orderId = newOrder.getId();
                    // Runs after userId and profileEmail are assigned, so its
                    // PAID/COMPLETED branch sees the loaded profile's email.
                    userId = profile.getId();
                    profileEmail = profile.getEmail();
                    handleOrderStatus(newOrder);
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                public final void accept(Throwable error) {
                    timber.log.Timber.e(error);
                    StatefulView statefulView = getView();
                    if (statefulView != null) {
                        statefulView.hideContent();
                    }
                    if (error instanceof ApiException) {
                        ApiException apiError = (ApiException) error;
                        ApiException.ErrorKind kind = apiError.getKind();
                        switch (kind) {
                            // An HTTP failure shows the server message, or null when the body has
                            // none, and then clears the cart; the other failure kinds leave the
                            // cart alone.
                            case HTTP: {
                                StatefulView statefulView2 = getView();
                                if (statefulView2 != null) {
                                    BaseResponse response = apiError.parseErrorBody();
                                    statefulView2.showMessage(response != null ? response.getMessage() : null);
                                }
                                MakeOrderView view = getView();
                                if (view != null) {
                                    view.clearCart();
                                    return;
                                }
                                return;
                            }
                            case NETWORK: {
                                StatefulView statefulView3 = getView();
                                if (statefulView3 != null) {
                                    statefulView3.showMessage(resourceManager.getNoInternetError());
                                    return;
                                }
                                return;
                            }
                            case UNEXPECTED: {
                                StatefulView statefulView4 = getView();
                                if (statefulView4 != null) {
                                    statefulView4.showMessage(resourceManager.getUnexpectedError());
                                    return;
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    StatefulView statefulView5 = getView();
                    if (statefulView5 != null) {
                        statefulView5.showMessage(resourceManager.getUnexpectedError());
                    }
                }
            }));
        } else {
            // Stored before loading, because loadPaymentForm and checkPaymentStatus read orderId
            // rather than the loaded order.
            orderId = existedOrderId;
            loadOrder(existedOrderId);
        }
    }

    public final void showOrderForm() {
        MakeOrderView view = getView();
        if (view != null) {
            view.showEmptyState();
        }
    }

    /**
     * Requests a payment form for orderId with an empty second argument; orderId is empty unless
     * createOrder has set it. The form URL from the response data reaches the view through
     * showTitle, and failures are only logged.
     */
    public final void loadPaymentForm() {
        getDisposables().add(acquiringRepository.preAuthorizePayment(orderId, "").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new io.reactivex.functions.Consumer<BaseResponse<PaymentPreAuthResponse>>() {
                    public final void accept(BaseResponse<PaymentPreAuthResponse> it) {
                        MakeOrderView view = getView();
                        if (view != null) {
                            view.showTitle(it.getData().getFormUrl());
                        }
                    }
                },
                FormErrorLogger.INSTANCE));
    }

    /**
     * Starts city observation and routes each string given to the city listener into reportError.
     * A non-empty user group is also reported at once, and an empty one is skipped.
     */
    public final void subscribeToErrors() {
        dataManager.observeCityChanges();
        dataManager.setCityListener(new CityListener());
        if (dataManager.getUserGroup().length() > 0) {
            reportError(dataManager.getUserGroup());
        }
    }

    /**
     * Counterpart of subscribeToOrderUpdates: it unregisters the same receiver instance from the
     * view.
     */
    public final void openOrderForm() {
        MakeOrderView view = getView();
        if (view != null) {
            view.unregisterReceiver(orderReceiver);
        }
    }

    @Override
    public void detachView() {
        // The tracker is flushed before the base class detaches the view.
        mixpanel.flush();
        super.detachView();
    }


    public final void showLoading() {
        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }
    }

    /**
     * Does nothing before the first timer exists; disposing a timer that has already finished or
     * been disposed has no further effect in RxJava.
     */
    public final void cancelTimer() {
        if (timerOnBackPressed != null) {
            timerOnBackPressed.dispose();
        }
    }

    /**
     * Registers the shared receiver with the view and attaches two listeners. An id alone and an
     * id with a reason both reload that order and pass it to handleOrderStatus.
     */
    public final void subscribeToOrderUpdates() {
        MakeOrderView view = getView();
        if (view != null) {
            view.registerReceiver(orderReceiver);
        }
        orderReceiver.setOrderIdListener(new OrderIdListener());
        orderReceiver.setReasonListener(new ReasonListener());
    }

    /**
     * Sends errorText as a server_error_event analytics event, ignoring both the result and any
     * failure. setErrorText("") runs right after subscribing, before the event has been sent,
     * because the request runs on the io scheduler.
     */
    public final void reportError(String errorText) {
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VoidResultConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE));
        dataManager.setErrorText("");
    }

    /**
     * Runs when the delayed timer fires. Open statuses go through routeByOrderStatus, APPROVED
     * shows success, and a null status or any other status, such as PAID, COMPLETED or a
     * cancellation, closes the view.
     */
    public final void onOrderStatusChecked() {
        OrderStatus status = orderStatus;
        if (status != null) {
            switch (status) {
                case VALIDATION:
                case CREATED:
                case REJECTED:
                case VALIDATION_TWICE:
                case ERROR_PAY:
                case AUTO_REJECTED:
                case AUTO_REJECTED_TWICE:
                    routeByOrderStatus();
                    return;
                case APPROVED:
                    MakeOrderView view = getView();
                    if (view != null) {
                        view.showSuccess();
                        return;
                    }
                    return;
                default:
                    break;
            }
        }
        // Reached for a null status and for every status without a case above.
        MakeOrderView view2 = getView();
        if (view2 != null) {
            view2.close();
        }
    }

    /**
     * Cancels the current order only when it exists and has a non-empty id; otherwise nothing
     * happens. After cancelOrder succeeds, routing uses orderStatus as it was stored before the
     * call, not the status of the returned order.
     */
    public final void refreshOrder() {
        Order currentOrder = order;
        if (currentOrder != null && currentOrder.getId().length() > 0) {
            getDisposables().add(dataManager.cancelOrder(currentOrder.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Order>() {
                public final void accept(Order it) {
                    OrderStatus status = orderStatus;
                    if (status != null) {
                        switch (status) {
                            case VALIDATION:
                            case CREATED:
                            case REJECTED:
                            case VALIDATION_TWICE:
                            case ERROR_PAY:
                            case AUTO_REJECTED:
                            case AUTO_REJECTED_TWICE:
                            // PAID is routed here as an open status, unlike onOrderStatusChecked
                            // where it closes the view. For example, a stored status of PAID with
                            // a confirmed phone opens the map.
                            case PAID: {
                                if (dataManager.isPhoneConfirmed()) {
                                    MakeOrderView view = getView();
                                    if (view != null) {
                                        view.openMap();
                                    }
                                    return;
                                }
                                MakeOrderView view = getView();
                                if (view != null) {
                                    view.showProgress();
                                }
                                return;
                            }
                            default:
                                break;
                        }
                    }
                    MakeOrderView view2 = getView();
                    if (view2 != null) {
                        view2.close();
                    }
                }
            }, CancelOrderErrorLogger.INSTANCE));
        }
    }

    /**
     * Sharing happens only for preorders, and restaurantName has a value only after createOrder
     * has created a new order.
     */
    public final void onExternalStoragePermissionResult(boolean isPreorder) {
        if (isPreorder) {
            MakeOrderView view = getView();
            if (view != null) {
                view.shareOrder(restaurantName);
            }
        }
    }

    /**
     * profileEmail and orderId start as empty strings rather than null, so the length checks and
     * payment calls can read them before any order exists. The profile Single is built once here
     * and subscribed on the io scheduler.
     */
    public MakeOrderPresenter(AppRepository dataManager, LocalizedStrings resourceManager, OrderReceiver orderReceiver, PaymentRepository acquiringRepository, FirebaseAnalyticsTracker firebase, AppsFlyerAnalytics appsFlyer, MixpanelTracker mixpanel) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(orderReceiver, "orderReceiver");
        Intrinsics.checkNotNullParameter(acquiringRepository, "acquiringRepository");
        Intrinsics.checkNotNullParameter(firebase, "firebase");
        Intrinsics.checkNotNullParameter(appsFlyer, "appsFlyer");
        Intrinsics.checkNotNullParameter(mixpanel, "mixpanel");
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.orderReceiver = orderReceiver;
        this.acquiringRepository = acquiringRepository;
        this.mixpanel = mixpanel;
        this.profileEmail = "";
        this.profileObservable = dataManager.loadProfile().subscribeOn(io.reactivex.schedulers.Schedulers.io());
        this.orderId = "";
    }

    /**
     * Kotlin function adapter that forwards each city string to reportError, where it is sent as
     * an analytics error event.
     */
    private final class CityListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
        CityListener() {
            super(1);
        }

        public Unit invoke(String a2) {
            handleCity(a2);
            return Unit.INSTANCE;
        }

        public final void handleCity(final String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            reportError(it);
        }
    }

    /**
     * Reloads the order whose id the receiver delivers and handles its status. The id is not
     * copied into orderId, so the payment calls keep using the id set by createOrder.
     */
    private final class OrderIdListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
        OrderIdListener() {
            super(1);
        }

        public Unit invoke(String a2) {
            onOrderIdReceived(a2);
            return Unit.INSTANCE;
        }

        public final void onOrderIdReceived(String orderId) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            getDisposables().add(dataManager.loadOrderInfo(orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Order>() {
                public final void accept(Order it) {
                    order = it;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    MakeOrderPresenter.this.handleOrderStatus(it);
                    shouldReload = false;
                }
            }, OrderLoadErrorLogger.INSTANCE));
        }
    }

    /**
     * Reloads the order for the delivered id and handles it the same way as OrderIdListener. The
     * reason string is only checked for null, so what the user sees comes from the reloaded order,
     * such as its response text on REJECTED.
     */
    private final class ReasonListener extends Lambda<Unit> implements kotlin.jvm.functions.Function2<String, String, Unit> {
        ReasonListener() {
            super(2);
        }

        public Unit invoke(String a2, String b) {
            onReasonReceived(a2, b);
            return Unit.INSTANCE;
        }

        public final void onReasonReceived(String orderId, String reason) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            Intrinsics.checkNotNullParameter(reason, "<anonymous parameter 1>");
            getDisposables().add(dataManager.loadOrderInfo(orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Order>() {
                public final void accept(Order it) {
                    order = it;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    handleOrderStatus(it);
                    shouldReload = false;
                }
            }, OrderPairErrorLogger.INSTANCE));
        }
    }
}
