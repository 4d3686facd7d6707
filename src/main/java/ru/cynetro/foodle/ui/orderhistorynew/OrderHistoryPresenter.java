/*
 * Drives the order-history screen from AppRepository. loadOrders fetches ActiveOrders on an IO
 * thread and, back on the main thread, fills or empties each of the three view sections. Accepting
 * or rejecting an invitation calls the repository and then reloads everything through loadOrders.
 * Each load first calls observeErrors. It registers a listener that turns incoming error text into
 * analytics events through sendErrorEvent, and it reports a non-empty stored user group at once.
 * Subscriptions are added to getDisposables(), and view methods are only called after a null check
 * on getView().
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.ActiveOrders;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.ErrorHandler;

public final class OrderHistoryPresenter extends BasePresenter<OrderHistoryView> {
    private final AppRepository dataManager;
    private final ErrorHandler errorHandler;

    public OrderHistoryPresenter(AppRepository dataManager, ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.dataManager = dataManager;
        this.errorHandler = errorHandler;
    }

    /**
     * Static accessors errorHandlerOf and viewOf let the anonymous consumers below reach presenter
     * state. viewOf can return null, which the callers check before calling view methods.
     */
    public static final ErrorHandler errorHandlerOf(OrderHistoryPresenter presenter) {
        return presenter.errorHandler;
    }

    public static final OrderHistoryView viewOf(OrderHistoryPresenter presenter) {
        return presenter.getView();
    }

    /**
     * Sends a server_error_event that carries errorText. The logEvent result runs on an IO thread,
     * and its values go to VoidCompletionConsumer. Its failures go to ErrorIgnoringConsumer, so a
     * failed log is never shown to the user.
     */
    public final void sendErrorEvent(String errorText) {
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(VoidCompletionConsumer.INSTANCE, ErrorIgnoringConsumer.INSTANCE));
        dataManager.setUserGroup("");
    }

    /**
     * Each call re-registers the error listener, shows progress, then loads all three sections
     * from one loadActiveOrders request.
     */
    public final void loadOrders() {
        // This also runs on the reloads after accept and reject, so each reload registers a new
        // listener and checks the stored user group again.
        observeErrors();
        OrderHistoryView orderHistoryView = (OrderHistoryView) getView();
        if (orderHistoryView != null) {
            orderHistoryView.showProgress();
        }
        // The repository work runs on Schedulers.io(). Results are delivered on the Android main
        // thread, which the view calls below need.
        getDisposables().add(dataManager.loadActiveOrders().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActiveOrders>() {
            @Override
            public final void accept(ActiveOrders orders) {
                // Each section is decided on its own: an empty list picks the empty-state method,
                // and otherwise the list is passed on. For example, no invitations and two active
                // orders give showNoInvitations and then showActiveOrders.
                if (orders.getInvitations().isEmpty()) {
                    OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                    if (view != null) {
                        view.showNoInvitations();
                    }
                } else {
                    OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                    if (view != null) {
                        // The full invitation list and the new-invitation count from the same
                        // ActiveOrders are passed together.
                        view.showInvitations(orders.getInvitations(), orders.getNewInvitations());
                    }
                }
                if (orders.getActiveOrders().isEmpty()) {
                    OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                    if (view != null) {
                        view.showNoActiveOrders();
                    }
                } else {
                    OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                    if (view != null) {
                        view.showActiveOrders(orders.getActiveOrders());
                    }
                }
                if (orders.getFormalizedOrders().isEmpty()) {
                    OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                    if (view != null) {
                        view.showNoFormalizedOrders();
                    }
                } else {
                    OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                    if (view != null) {
                        view.showFormalizedOrders(orders.getFormalizedOrders());
                    }
                }
                // Loading is hidden only after all three sections have been set.
                OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                if (view != null) {
                    view.hideLoading();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // Failures go to ErrorHandler along with the current view, which can be null if no
                // view is attached.
                ErrorHandler handler = OrderHistoryPresenter.errorHandlerOf(OrderHistoryPresenter.this);
                OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                Intrinsics.checkNotNullExpressionValue(error, "error");
                handler.handleError(view, error);
            }
        }));
    }

    /**
     * Shows progress and asks the repository to accept the invitation by its id. On success it
     * ignores the returned Invitation and reloads the whole screen through loadOrders, so the list
     * comes from a fresh loadActiveOrders result.
     */
    public final void acceptInvitation(Invitation invitation) {
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        OrderHistoryView orderHistoryView = (OrderHistoryView) getView();
        if (orderHistoryView != null) {
            orderHistoryView.showProgress();
        }
        getDisposables().add(dataManager.acceptInvitation(invitation.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Invitation>() {
            @Override
            public final void accept(Invitation result) {
                OrderHistoryPresenter.this.loadOrders();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                ErrorHandler handler = OrderHistoryPresenter.errorHandlerOf(OrderHistoryPresenter.this);
                OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                Intrinsics.checkNotNullExpressionValue(error, "error");
                handler.handleError(view, error);
            }
        }));
    }

    /**
     * Same flow as acceptInvitation but through rejectInvitation: progress, repository call by id,
     * then a full reload on success, or ErrorHandler on failure.
     */
    public final void rejectInvitation(Invitation invitation) {
        Intrinsics.checkNotNullParameter(invitation, "invitation");
        OrderHistoryView orderHistoryView = (OrderHistoryView) getView();
        if (orderHistoryView != null) {
            orderHistoryView.showProgress();
        }
        getDisposables().add(dataManager.rejectInvitation(invitation.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Invitation>() {
            @Override
            public final void accept(Invitation result) {
                OrderHistoryPresenter.this.loadOrders();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                ErrorHandler handler = OrderHistoryPresenter.errorHandlerOf(OrderHistoryPresenter.this);
                OrderHistoryView view = OrderHistoryPresenter.viewOf(OrderHistoryPresenter.this);
                Intrinsics.checkNotNullExpressionValue(error, "error");
                handler.handleError(view, error);
            }
        }));
    }

    /**
     * Each call passes a new ErrorTextListener to setCityListener, and every text that listener
     * receives goes to sendErrorEvent. After that, if getUserGroup returns non-empty text, that
     * text is reported at once.
     */
    public final void observeErrors() {
        dataManager.observeCityChanges();

        // Reports every error text the repository passes on
        final class ErrorTextListener extends Lambda<Unit> implements Function1<String, Unit> {
            ErrorTextListener() {
                super(1);
            }

            @Override
            public Unit invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                OrderHistoryPresenter.this.sendErrorEvent(it);
                return Unit.INSTANCE;
            }
        }
        this.dataManager.setCityListener(new ErrorTextListener());
        String userGroup = this.dataManager.getUserGroup();
        boolean hasUserGroup = false;
        // getUserGroup is read twice, once for this length check and once for the value sent.
        if (userGroup.length() > 0) {
            hasUserGroup = true;
        }
        if (hasUserGroup) {
            sendErrorEvent(this.dataManager.getUserGroup());
        }
    }
}
