/*
 * Drives the order screen: it loads, refreshes, cancels, shares and pays for an order through
 * AppRepository and PaymentRepository, and pushes each result to the attached OrderView. Each
 * request subscribes on the io scheduler, delivers on the main thread and joins the composite
 * disposable; callbacks re-read getView() and skip UI calls while it is null. RUB orders pay
 * through saved card bindings and a pre-authorization form URL, and other currencies through a
 * Braintree registration that payWithNonce confirms. Google Pay needs initGooglePay before
 * launchGooglePay, and refreshOrder must have stored currentOrder before sendPaymentToken charges
 * the token.
 */
package ru.cynetro.foodle.ui.order;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;

import kotlin.Unit;

import java.util.ArrayList;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.PaymentPreAuthResponse;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class OrderPresenter extends BasePresenter<OrderView> {

    /**
     * Supplies order loading, analytics events, share links, city and user-group values, and the
     * first-run, notification and push flags.
     */
    private final AppRepository dataManager;
    /**
     * Payment backend for card bindings, pre-authorization and the Braintree register and confirm
     * calls.
     */
    private final PaymentRepository acquiringRepository;
    /**
     * Supplies the localized error and title strings shown through the view.
     */
    private final LocalizedStrings resourceManager;

    private final FirebaseAnalyticsTracker firebase;
    private final AppsFlyerAnalytics appsFlyer;
    private MixpanelTracker mixpanel;
    private final FacebookAnalytics facebook;

    /**
     * Last result of the Google Pay readiness check, written by ReadyToPayCallback; false until
     * that check completes.
     */
    private boolean googlePayReady;
    /**
     * Null until initGooglePay runs; launchGooglePay calls loadPaymentData on it, so initGooglePay
     * must come first.
     */
    private PaymentsClient googlePaymentsClient;
    /**
     * Set by launchGooglePay and read by sendPaymentToken, so the token is charged against the
     * order whose payment sheet was opened.
     */
    private String googlePayOrderId;
    /**
     * Last order delivered by refreshOrder; sendPaymentToken reads its cost and id, so it is null
     * until a refresh has succeeded.
     */
    private Order currentOrder;

    /**
     * Guest count from the last refreshed order, forwarded by openOrderReview; it stays 0 until
     * refreshOrder succeeds.
     */
    private int persons;

    /**
     * Only stores the dependencies; no request or listener starts until one of the methods below
     * is called.
     */
    public OrderPresenter(AppRepository dataManager,
                          PaymentRepository acquiringRepository,
                          LocalizedStrings resourceManager,
                          FirebaseAnalyticsTracker firebase,
                          AppsFlyerAnalytics appsFlyer,
                          MixpanelTracker mixpanel,
                          FacebookAnalytics facebook) {
        this.dataManager = dataManager;
        this.acquiringRepository = acquiringRepository;
        this.resourceManager = resourceManager;
        this.firebase = firebase;
        this.appsFlyer = appsFlyer;
        this.mixpanel = mixpanel;
        this.facebook = facebook;
    }

    /**
     * Fetches the order and treats a successful result as a completed purchase: it reports it to
     * the trackers, logs the server-side success event, finishes the screen and may tell the view
     * the order is paid. Failures are turned into a message according to the ApiException kind.
     */
    public void loadOrder(String orderId) {

        getCompositeDisposable().add(dataManager.loadOrderInfo(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        order -> {

                            // Every successful load reports the purchase, so two loads of the same
                            // order record it twice.
                            firebase.logPurchase(order.getCost(), order.getId());
                            appsFlyer.trackPurchase(order);
                            mixpanel.logOrderSuccess(order.getRestaurant().getName(), order.getCost(), order.getType());
                            facebook.logOrderSuccess(order.getRestaurant().getName(), order.getCost(), order.getType());


                            // The success event carries only the event name and the order id; its
                            // result and any error are dropped by PayVoidConsumer and
                            // PayIgnoreErrorConsumer, so a failed log never reaches the user or
                            // the outer error handler.
                            getCompositeDisposable().add(dataManager.logEvent(new AnalyticsEvent(dataManager.getOrderSuccessEvent(), null, null, null, order.getId(), null, null, null, null, 494, null))
                                    .toObservable()
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(PayVoidConsumer.INSTANCE, PayIgnoreErrorConsumer.INSTANCE));

                            // finishScreen is called first; the view is fetched again below, and
                            // onOrderPaid is skipped if it is gone by then.
                            OrderView view = getView();
                            if (view != null) {
                                view.finishScreen();
                            }

                            // onOrderPaid is sent only when the app is past its first run
                            // (hasGuestAccess false) and notifications are on (canPay true); if
                            // either check fails, the callback ends here.
                            if (hasGuestAccess() || !canPay()) {
                                return;
                            }
                            view = getView();
                            if (view != null) {
                                view.onOrderPaid();
                            }
                        },
                        throwable -> {
                            // This mapping is repeated in sendPaymentToken, payWithNonce,
                            // refreshOrder, loadAcquiringForm and loadPaymentForm, so a change
                            // here belongs there too: HTTP shows the server's message, NETWORK the
                            // no-internet text, and UNEXPECTED or any non-ApiException the generic
                            // text; a kind with no case shows nothing.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                switch (apiException.getKind()) {
                                    case HTTP:
                                        OrderView view = getView();
                                        if (view != null) {
                                            // If parseErrorBody returns null, showMessage receives
                                            // null rather than a fallback text.
                                            BaseResponse errorResponse = apiException.parseErrorBody();
                                            view.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                                        }
                                        break;

                                    case NETWORK:
                                        view = getView();
                                        if (view != null) {
                                            view.showMessage(resourceManager.getNoInternetError());
                                        }
                                        break;

                                    // Last case, so no break is needed.
                                    case UNEXPECTED:
                                        view = getView();
                                        if (view != null) {
                                            view.showMessage(resourceManager.getUnexpectedError());
                                        }
                                }
                            } else {
                                OrderView view = getView();
                                if (view != null) {
                                    view.showMessage(resourceManager.getUnexpectedError());
                                }
                            }
                        }
                ));
    }

    /**
     * Each resume asks the view for its no-connection state; no connectivity check is done here.
     */
    public void onViewResumed() {
        OrderView view = getView();
        if (view != null) {
            view.showNoConnection();
        }
    }

    /**
     * Closing hands off to the view's success state; no request is made.
     */
    public void onCloseClick() {
        OrderView view = getView();
        if (view != null) {
            view.showSuccess();
        }
    }

    /**
     * Passes the stored guest count, which is 0 if refreshOrder has not yet succeeded.
     */
    public void openOrderReview(String orderId) {
        OrderView view = getView();
        if (view != null) {
            view.showSendInvitation(orderId, persons);
        }

    }

    /**
     * True while the repository's first-run flag is set; loadOrder then skips onOrderPaid.
     */
    public boolean hasGuestAccess() {
        return dataManager.isFirstRun();
    }

    /**
     * Starts city-change observation and registers CityChangeListener, so each new value is sent
     * through reportError, then reports a non-empty user group at once. An empty user group sends
     * nothing now.
     */
    public void observeErrors() {
        dataManager.observeCityChanges();
        dataManager.setCityListener(new CityChangeListener());

        if (!dataManager.getUserGroup().isEmpty()) {
            // The user-group value is used as the error text, and reportError then clears the last
            // error text.
            reportError(dataManager.getUserGroup());
        }
    }

    /**
     * Hides the empty state, then calls repeatOrder; success hides the message, and any failure is
     * logged and hides the content, whatever its kind.
     */
    public void checkOrderPayment(String orderId) {
        OrderView view = getView();
        if (view != null) {
            view.hideEmpty();
        }
        // The result is converted to an Observable so the same scheduler chain applies; the
        // emitted value itself is ignored.
        getCompositeDisposable().add(dataManager.repeatOrder(orderId)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        aBoolean -> {
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.showMessageHide();
                            }
                        },
                        throwable -> {
                            // Logged before any UI change, so the error is recorded even when no
                            // view is attached.
                            timber.log.Timber.e(throwable);
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.hideContent();
                            }
                            if (throwable instanceof ApiException) {

                            }

                        }
                ));
    }

    /**
     * Clears only the push-enabled flag in the repository; no request is made and the view is not
     * touched.
     */
    public void clearPendingPayment() {
        dataManager.setPushEnabled(false);
    }

    /**
     * Charges the Google Pay token for googlePayOrderId. Math.round gives a long that is cast to
     * int, so 99.999 becomes 10000, and a cost above Integer.MAX_VALUE minor units is cut to its
     * low 32 bits. A null currentOrder, before refreshOrder succeeds, throws a
     * NullPointerException here.
     */
    public void sendPaymentToken(String token) {
        // The cost is converted to minor units, e.g. 12.34 becomes 1234. The value is rounded to
        // the nearest minor unit. googlePayOrderId and currentOrder must both be set before this runs.
        int amount = (int) Math.round(100 * currentOrder.getCost().getValue());
        // The amount sent is in minor units, while the payment sheet was shown the major-unit
        // price from buildPaymentDataRequest.
        getCompositeDisposable().add(dataManager.paymentGooglePay(googlePayOrderId, token, amount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        googlePayResponse -> {
                            // A successful charge reloads the order through loadOrder, which
                            // records the purchase in analytics and finishes the screen.
                            loadOrder(currentOrder.getId());
                        },
                        throwable -> {
                            // Same kind-to-message mapping as in loadOrder.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                switch (apiException.getKind()) {
                                    case HTTP:
                                        OrderView view = getView();
                                        if (view != null) {
                                            BaseResponse errorResponse = apiException.parseErrorBody();
                                            view.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                                        }
                                        break;

                                    case NETWORK:
                                        view = getView();
                                        if (view != null) {
                                            view.showMessage(resourceManager.getNoInternetError());
                                        }
                                        break;

                                    case UNEXPECTED:
                                        view = getView();
                                        if (view != null) {
                                            view.showMessage(resourceManager.getUnexpectedError());
                                        }
                                }
                            } else {
                                OrderView view = getView();
                                if (view != null) {
                                    view.showMessage(resourceManager.getUnexpectedError());
                                }
                            }
                        }
                ));
    }

    /**
     * Requests a share link for the target and id; success opens a dialog with the short link and
     * message, while failures are only logged by ErrorLogger and the user sees nothing.
     */
    public void shareOrder(String target, String id) {
        getCompositeDisposable().add(dataManager.shareContent(target, id)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        shareLink -> {
                            OrderView view = getView();
                            if (view != null) {
                                // normalizeUtf8 is applied only to the message; the short link is
                                // shown as received.
                                view.showDialog(shareLink.getShortlink(), FoodleExtensionsKt.normalizeUtf8(shareLink.getMessage()));
                            }
                        },
                        ErrorLogger.INSTANCE));
    }

    /**
     * Forwards the visit time, cost and order number to showSchedule; no request is made.
     */
    public void showOrderSummary(Order order) {
        OrderView view = getView();
        if (view != null) {
            view.showSchedule(order.getVisitAt(), order.getCost(), order.getOrderNumber());
        }
    }

    /**
     * Forwards the chosen cart product to showOrderDetails.
     */
    public void showProduct(CartProduct product) {
        OrderView view = getView();
        if (view != null) {
            view.showOrderDetails(product);
        }
    }

    /**
     * Shows the localized payment-error text through showTitle.
     */
    public void showDefaultMessage() {
        OrderView view = getView();
        if (view != null) {
            view.showTitle(resourceManager.getMakingOrderPaymentError());
        }
    }

    /**
     * @param orderId id of the order we want to fetch details for
     */
    public void loadOrderDetails(String orderId) {
        // closeScreen runs before cancelOrder is sent; on success the submit button and the
        // returned order's status are shown, and on failure the empty state.
        OrderView view = getView();
        if (view != null) {
            view.closeScreen();
        }
        getCompositeDisposable().add(dataManager.cancelOrder(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(
                        (order, throwable) -> {
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.hideLoading();
                            }
                        })
                .subscribe(
                        order -> {
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.showSubmitButton();
                            }
                            view1 = getView();
                            if (view1 != null) {
                                view1.showStatus(order);
                            }
                        },
                        throwable -> {
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.showEmptyState();
                            }
                        }
                ));
    }

    /**
     * Must run before launchGooglePay. The readiness answer arrives later through
     * ReadyToPayCallback, so the button state is unknown until then.
     */
    public void initGooglePay(Context context) {
        googlePaymentsClient = GooglePayHelper.INSTANCE.createPaymentsClient(context);
        GooglePayHelper.INSTANCE.checkReadyToPay(googlePaymentsClient, new ReadyToPayCallback());
    }

    /**
     * Confirms a Braintree payment for the order with the given nonce; the loading state is hidden
     * on either outcome.
     */
    public void payWithNonce(String orderId, String nonce) {
        OrderView view = getView();
        if (view != null) {
            view.hideEmpty();
        }

        getCompositeDisposable().add(acquiringRepository.confirmBraintreePayment(orderId, nonce)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(
                        (braintreePaymentResponse, throwable) -> {
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.hideLoading();
                            }
                        })
                .subscribe(
                        braintreePaymentResponse -> {
                            // A response with success false changes nothing on screen; only a
                            // successful one shows its status as the title.
                            if (braintreePaymentResponse.getSuccess()) {
                                OrderView orderView = getView();
                                if (orderView != null) {
                                    orderView.showTitle(braintreePaymentResponse.getStatus());
                                }
                            }
                        },
                        throwable -> {
                            // Same kind-to-message mapping as in loadOrder.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                switch (apiException.getKind()) {
                                    case HTTP:
                                        OrderView view1 = getView();
                                        if (view1 != null) {
                                            BaseResponse errorResponse = apiException.parseErrorBody();
                                            view1.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                                        }
                                        break;

                                    case NETWORK:
                                        view1 = getView();
                                        if (view1 != null) {
                                            view1.showMessage(resourceManager.getNoInternetError());
                                        }
                                        break;

                                    case UNEXPECTED:
                                        view1 = getView();
                                        if (view1 != null) {
                                            view1.showMessage(resourceManager.getUnexpectedError());
                                        }
                                }
                            } else {
                                OrderView view1 = getView();
                                if (view1 != null) {
                                    view1.showMessage(resourceManager.getUnexpectedError());
                                }
                            }
                        }
                ));
    }

    /**
     * Chooses the payment route by currency. areEqual is null-safe, so a null currency, like any
     * non-RUB code, goes to loadAcquiringForm.
     */
    public void payOrder(Order order) {
        if (!(kotlin.jvm.internal.Intrinsics.areEqual(order.getCost().getCurrency(), "RUB"))) {
            loadAcquiringForm(order);
            return;
        }

        // hideEmpty runs here only on the RUB path; loadAcquiringForm calls it itself for the
        // other route.
        OrderView view = getView();
        if (view != null) {
            view.hideEmpty();
        }
        // RUB orders first fetch the user's saved card bindings; hideLoading runs on either
        // outcome.
        getCompositeDisposable().add(acquiringRepository.getBindings()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent((bindingResponseBaseResponse, throwable) -> {
                    OrderView view1 = getView();
                    if (view1 != null) {
                        view1.hideLoading();
                    }
                })
                .subscribe(bindingResponseBaseResponse -> {
                    // With saved bindings the view lists them, and payWithBinding is the entry
                    // point for a chosen one; with none, pre-authorization starts at once with an
                    // empty binding string.
                    if (!bindingResponseBaseResponse.getData().getBindings().isEmpty()) {
                        OrderView view1 = getView();
                        if (view1 != null) {
                            view1.showOrderItems(order, bindingResponseBaseResponse.getData().getBindings());
                        }
                    } else {
                        loadPaymentForm(order, "");
                    }
                }, throwable -> {
                    // Any failure here, ApiException or not, is logged and shown as the generic
                    // error, with no per-kind mapping.
                    ThrowableLogger.INSTANCE.accept(throwable);
                    OrderView view1 = getView();
                    if (view1 != null) {
                        view1.showMessage(resourceManager.getUnexpectedError());
                    }
                }));
    }

    /**
     * Records the order id for sendPaymentToken, then opens the payment sheet built from this
     * order; googlePaymentsClient must already exist.
     */
    public void launchGooglePay(Order order, Activity context) {
        googlePayOrderId = order.getId();
        // Specify the desired Payment Details
        com.google.android.gms.wallet.PaymentDataRequest request = GooglePayHelper.INSTANCE.buildPaymentDataRequest(order);
        // Display the payment UI; the result comes back to `context` with request code 155
        com.google.android.gms.wallet.AutoResolveHelper.resolveTask(googlePaymentsClient.loadPaymentData(request),
                context,
                155);
    }

    /**
     * Reloads the order and stores it as currentOrder and persons before updating the view, so
     * later Google Pay and review calls use this order.
     */
    public void refreshOrder(String orderId) {
        OrderView view = getView();
        if (view != null) {
            view.hideEmpty();
        }

        getCompositeDisposable().add(dataManager.loadOrderInfo(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        order -> {
                            currentOrder = order;
                            persons = order.getPersons();

                            // A non-null delivery params object forces the type to DELIVERY; order
                            // and currentOrder are the same object here, so the stored order
                            // changes too.
                            if (order.getDelivery().getDeliveryOrderParams() != null) {
                                currentOrder.setType(OrderType.DELIVERY);
                                order.setType(OrderType.DELIVERY);
                            }
                            // Loading is hidden only in this success branch; the error branch
                            // below only shows a message.
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.hideLoading();
                            }
                            view1 = getView();
                            if (view1 != null) {
                                // showStatus receives the order after any DELIVERY override, so
                                // the view sees the adjusted type.
                                view1.showStatus(order);
                            }
                            // With no refunded items the calendar is shown; with any refunded item
                            // the retry state is shown instead.
                            if (order.getRefundedItems().isEmpty()) {
                                view1 = getView();
                                if (view1 != null) {
                                    view1.showCalendar();
                                }
                            } else {
                                view1 = getView();
                                if (view1 != null) {
                                    view1.showRetry();
                                }
                            }
                        },
                        throwable -> {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                switch (apiException.getKind()) {
                                    // Same kind-to-message mapping as in loadOrder.
                                    case HTTP:
                                        OrderView view1 = getView();
                                        if (view1 != null) {
                                            BaseResponse errorResponse = apiException.parseErrorBody();
                                            view1.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                                        }
                                        break;

                                    case NETWORK:
                                        view1 = getView();
                                        if (view1 != null) {
                                            view1.showMessage(resourceManager.getNoInternetError());
                                        }
                                        break;

                                    case UNEXPECTED:
                                        view1 = getView();
                                        if (view1 != null) {
                                            view1.showMessage(resourceManager.getUnexpectedError());
                                        }
                                }
                            } else {
                                OrderView view1 = getView();
                                if (view1 != null) {
                                    view1.showMessage(resourceManager.getUnexpectedError());
                                }
                            }
                        }
                ));
    }

    /**
     * True when the repository's notifications flag is on; loadOrder needs it for onOrderPaid.
     */
    public boolean canPay() {
        return dataManager.isNotificationsOn();
    }

    /**
     * Sends a server_error_event carrying errorText; the result is ignored by VoidConsumer and any
     * error by IgnoreErrorConsumer.
     */
    public void reportError(String errorText) {
        getCompositeDisposable().add(dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VoidConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE));
        // Runs right after subscribing, not after the event is sent, so the stored text is cleared
        // even if sending fails.
        dataManager.setLastErrorText("");
    }

    /**
     * Shows the empty message state, then pre-authorizes with the chosen binding; no currency
     * check is made here.
     */
    public void payWithBinding(Order order, String binding) {
        OrderView view = getView();
        if (view != null) {
            view.showEmptyMessage();
        }
        loadPaymentForm(order, binding);
    }

    /**
     * Registers a Braintree payment for the order and passes the response data to
     * showPaymentMethod; loading is hidden on either outcome.
     */
    private void loadAcquiringForm(Order order) {
        OrderView view = getView();
        if (view != null) {
            view.hideEmpty();
        }

        getCompositeDisposable().add(this.acquiringRepository.registerBraintreePayment(order.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent((response, throwable) -> {
                    OrderView view1 = getView();
                    if (view1 != null) {
                        view1.hideLoading();
                    }
                })
                .subscribe(
                        response -> {
                            OrderView view1 = getView();
                            if (view1 != null) {
                                view1.showPaymentMethod(response.getData());
                            }
                        },
                        throwable -> {
                            // Same kind-to-message mapping as in loadOrder.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                switch (apiException.getKind()) {
                                    case HTTP:
                                        OrderView view1 = getView();
                                        if (view1 != null) {
                                            BaseResponse errorResponse = apiException.parseErrorBody();
                                            view1.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                                        }
                                        break;

                                    case NETWORK:
                                        view1 = getView();
                                        if (view1 != null) {
                                            view1.showMessage(resourceManager.getNoInternetError());
                                        }
                                        break;

                                    case UNEXPECTED:
                                        view1 = getView();
                                        if (view1 != null) {
                                            view1.showMessage(resourceManager.getUnexpectedError());
                                        }
                                }
                            } else {
                                OrderView view1 = getView();
                                if (view1 != null) {
                                    view1.showMessage(resourceManager.getUnexpectedError());
                                }
                            }
                        }
                ));
    }

    /**
     * Pre-authorizes the order with the binding, where an empty string is passed when no saved
     * card exists, and passes the returned form URL to showToast. No hideLoading call is made
     * here.
     */
    private void loadPaymentForm(Order order, String binding) {

        getCompositeDisposable().add(acquiringRepository.preAuthorizePayment(order.getId(), binding)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // getData holds the pre-authorization result, and its form URL is the
                            // only field used.
                            PaymentPreAuthResponse paymentPreAuthResponse = response.getData();
                            OrderView view = getView();
                            if (view != null) {
                                view.showToast(paymentPreAuthResponse.getFormUrl());
                            }
                        },
                        throwable -> {
                            // String.valueOf turns a null message into the text null, so the log
                            // call never gets a null argument.
                            Log.v("DDDDDDDD", String.valueOf(throwable.getMessage()));
                            // After logging, the same kind-to-message mapping as in loadOrder
                            // applies.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                switch (apiException.getKind()) {
                                    case HTTP:
                                        OrderView view = getView();
                                        if (view != null) {
                                            BaseResponse errorResponse = apiException.parseErrorBody();
                                            view.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                                        }
                                        break;

                                    case NETWORK:
                                        view = getView();
                                        if (view != null) {
                                            view.showMessage(resourceManager.getNoInternetError());
                                        }
                                        break;

                                    case UNEXPECTED:
                                        view = getView();
                                        if (view != null) {
                                            view.showMessage(resourceManager.getUnexpectedError());
                                        }
                                }
                            } else {
                                OrderView view = getView();
                                if (view != null) {
                                    view.showMessage(resourceManager.getUnexpectedError());
                                }
                            }
                        }
                ));
    }

    /**
     * Singleton that holds no per-call state and builds the wallet client and requests; the two
     * card lists below are fixed at class load.
     */
    public static final class GooglePayHelper {
        public static final GooglePayHelper INSTANCE = new GooglePayHelper();
        private static final ArrayList<Integer> allowedCardNetworks;
        private static final ArrayList<Integer> allowedCardAuthMethods;

        private GooglePayHelper() {
        }

        static {
            // allowedCardNetworks goes to the card requirements and allowedCardAuthMethods to
            // addAllowedPaymentMethods in createPaymentDataRequest.
            allowedCardNetworks = kotlin.collections.CollectionsKt.arrayListOf(1000, 5, 4);
            allowedCardAuthMethods = kotlin.collections.CollectionsKt.arrayListOf(1, 2);
        }

        /**
         * Asks the wallet asynchronously whether the device can pay; the callback gets true only
         * when the task result is true, and false for a false result or a caught ApiException.
         */
        public final void checkReadyToPay(PaymentsClient paymentsClient, kotlin.jvm.functions.Function1<? super Boolean, Unit> callback) {
            com.google.android.gms.wallet.IsReadyToPayRequest.Builder request = com.google.android.gms.wallet.IsReadyToPayRequest.newBuilder();

            request.addAllowedPaymentMethod(1);
            request.addAllowedPaymentMethod(2);

            final com.google.android.gms.tasks.Task<Boolean> readyToPayTask = paymentsClient.isReadyToPay(request.build());

            readyToPayTask.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
                    try {
                        // getResult rethrows a failed task's wallet ApiException, and the catch
                        // below turns it into false.
                        Boolean result = task.getResult(com.google.android.gms.common.api.ApiException.class);
                        if (result) {
                            callback.invoke(true);
                        } else {
                            callback.invoke(false);
                        }
                    } catch (com.google.android.gms.common.api.ApiException exception) {
                        // Process error
                        exception.printStackTrace();
                        callback.invoke(false);
                    }
                }
            });
        }

        /**
         * Builds a PaymentsClient with fixed environment and theme options for the given context.
         */
        public final PaymentsClient createPaymentsClient(Context context) {
            com.google.android.gms.wallet.Wallet.WalletOptions.Builder walletOptions = new com.google.android.gms.wallet.Wallet.WalletOptions.Builder();
            walletOptions.setEnvironment(1);
            walletOptions.setTheme(1);
            return com.google.android.gms.wallet.Wallet.getPaymentsClient(context, walletOptions.build());
        }

        /**
         * The price string is used as given, and the currency comes from the order.
         */
        public final TransactionInfo buildTransactionInfo(String price, Order order) {
            TransactionInfo.Builder builder = TransactionInfo.newBuilder();
            builder.setTotalPriceStatus(3);
            builder.setTotalPrice(price);
            builder.setCurrencyCode(order.getCost().getCurrency());

            TransactionInfo transactionInfo = builder.build();
            return transactionInfo;
        }

        public final com.google.android.gms.wallet.PaymentDataRequest buildPaymentDataRequest(Order order) {
            // The price is String.valueOf of the double cost, so 12.5 becomes 12.5 and 12 becomes
            // 12.0 in the request.
            TransactionInfo transactionInfo = buildTransactionInfo(String.valueOf(order.getCost().getValue()), order);
            return createPaymentDataRequest(transactionInfo, order);
        }

        private com.google.android.gms.wallet.PaymentDataRequest createPaymentDataRequest(TransactionInfo transactionInfo,
                                                                           Order order) {
            // Roubles are tokenized through the Sberbank gateway, other currencies through Braintree
            PaymentMethodTokenizationParameters tokenParams;

            // RUB orders get one gateway's tokenization parameters and all other currencies the
            // braintree parameters, matching the currency split in payOrder.
            if (kotlin.jvm.internal.Intrinsics.areEqual(order.getCost().getCurrency(), "RUB")) {
                PaymentMethodTokenizationParameters.Builder parameters = PaymentMethodTokenizationParameters.newBuilder();
                parameters.setPaymentMethodTokenizationType(1);
                parameters.addParameter("gateway", "sberbank");
                parameters.addParameter("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID");
                parameters.addParameter("publicKey", "YOUR_GATEWAY_PUBLIC_KEY");
                tokenParams = parameters.build();
            } else {
                PaymentMethodTokenizationParameters.Builder parameters = PaymentMethodTokenizationParameters.newBuilder();
                parameters.setPaymentMethodTokenizationType(1);
                parameters.addParameter("gateway", "braintree");
                parameters.addParameter("braintree:merchantId", "YOUR_BRAINTREE_MERCHANT_ID");
                parameters.addParameter("braintree:apiVersion", "v2");
                parameters.addParameter("braintree:sdkVersion", "v2");
                tokenParams = parameters.build();
            }

            // The sheet requires an email and a shipping address but no phone number, and cards
            // must carry a billing address; prepaid cards are accepted.
            com.google.android.gms.wallet.PaymentDataRequest.Builder buildPayment = com.google.android.gms.wallet.PaymentDataRequest.newBuilder();
            buildPayment.setPhoneNumberRequired(false);
            buildPayment.setEmailRequired(true);
            buildPayment.setShippingAddressRequired(true);
            buildPayment.setTransactionInfo(transactionInfo);
            // allowedCardAuthMethods is passed here as the allowed payment methods, not as card
            // requirements.
            buildPayment.addAllowedPaymentMethods(allowedCardAuthMethods);
            com.google.android.gms.wallet.CardRequirements.Builder cardInfoBuilder = com.google.android.gms.wallet.CardRequirements.newBuilder();
            cardInfoBuilder.addAllowedCardNetworks(allowedCardNetworks);
            cardInfoBuilder.setAllowPrepaidCards(true);
            cardInfoBuilder.setBillingAddressRequired(true);
            cardInfoBuilder.setBillingAddressFormat(1);
            buildPayment.setCardRequirements(cardInfoBuilder.build());
            buildPayment.setPaymentMethodTokenizationParameters(tokenParams);
            buildPayment.setUiRequired(true);

            com.google.android.gms.wallet.PaymentDataRequest paymentDataRequest = buildPayment.build();
            return paymentDataRequest;
        }
    }

    /**
     * Adapter that lets setCityListener call back into the presenter; super(1) declares the
     * lambda's single parameter.
     */
    private final class CityChangeListener extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
        @Override
        public Unit invoke(String p1) {
            // Every city value, including an empty one, goes to reportError as a
            // server_error_event.
            onCityChanged(p1);
            return Unit.INSTANCE;
        }

        CityChangeListener() {
            super(1);
        }

        /**
         * The request that reportError starts is held by the presenter's composite disposable.
         */
        public final void onCityChanged(String it) {
            reportError(it);
        }
    }

    /**
     * Receives the readiness answer from checkReadyToPay.
     */
    private final class ReadyToPayCallback extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Boolean, Unit> {
        @Override
        public Unit invoke(Boolean p1) {
            onReadyChecked(p1);
            return Unit.INSTANCE;
        }

        ReadyToPayCallback() {
            super(1);
        }

        public final void onReadyChecked(boolean ready) {

            // Stored before the view check, so the flag is kept even when no view is attached.
            googlePayReady = ready;
            OrderView view = getView();
            if (view == null) {
                return;
            }
            // The button follows readiness; refreshing is set from the first-launch flag only when
            // ready.
            if (ready) {
                view.setButtonEnabled(ready);
                view.setRefreshing(dataManager.isFirstLaunch());
            } else {
                view.setButtonEnabled(ready);
            }

        }
    }
}
