/*
 * Drives the order-history screen. It pages closed orders from the repository into the view,
 * repeats an order, fetches a share link, and sends error events as analytics. Every request
 * subscribes on the io scheduler, is observed on the Android main thread, and has its Disposable
 * added to BasePresenter's getDisposables(). The callbacks check getView() for null before calling
 * the view, except the non-paging error path, which hands the possibly null view to ErrorHandler.
 * bindRecyclerView calls observeErrors first, which installs a repository callback and may send an
 * event right away.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.GeneratedShareLink;
import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.OrderCategory;
import ru.cynetro.foodle.util.adapter.PagingException;
import ru.cynetro.foodle.util.adapter.PagingHelper;
import ru.cynetro.foodle.util.adapter.PagingSource;

import timber.log.Timber;

public final class OrderHistoryPresenter extends BasePresenter<OrderHistoryView> {
    /**
     * Source of orders, repeat and share requests, analytics events, and the city and group
     * values.
     */
    @NonNull
    private final AppRepository dataManager;
    @NonNull
    private final ErrorHandler errorHandler;

    public OrderHistoryPresenter(AppRepository dataManager, ErrorHandler errorHandler) {
        this.dataManager = dataManager;
        this.errorHandler = errorHandler;
    }

    /**
     * Must be given the list the adapter is attached to. Calling it again adds a second paging
     * subscription and sets the city callback again, rather than replacing the first ones.
     */
    public final void bindRecyclerView(@NonNull RecyclerView recyclerView) {
        observeErrors();
        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }

        // PagingHelper drives page loads from the RecyclerView. The source maps a page number to a
        // request for CLOSED-category orders with the repository's default page size.
        Disposable disposable = new PagingHelper().loadPages(recyclerView, new PagingSource<OrderListItem>() {
            @Override
            public Observable<List<OrderListItem>> loadPage(int page) {
                // toObservable converts the repository result to the Observable type that
                // PagingSource must return.
                return dataManager
                        .getOrders(OrderCategory.CLOSED.getKey(), AppRepository.COMPANION.getDefaultPerPage(), page)
                        .toObservable();
            }
        }, AppRepository.COMPANION.getDefaultLimit(), 0, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach((notification) -> {
                    // doOnEach fires on every next, error and completion notification, so loading
                    // is hidden after each page and also on failure.
                    StatefulView statefulView1 = getView();
                    if (statefulView1 != null) {
                        statefulView1.hideLoading();
                    }

                })
                .subscribe((List<OrderListItem> orders) -> {
                    // Each emitted list goes to the view unchanged.
                    OrderHistoryView view = getView();
                    if (view != null) {
                        view.showOrders(orders);
                    }
                }, (Throwable error) -> {
                    // A PagingException gets the screen's own load-error state. Any other failure
                    // goes to the shared ErrorHandler along with the current view, which may be
                    // null.
                    if (error instanceof PagingException) {
                        OrderHistoryView view = getView();
                        if (view != null) {
                            view.showLoadError();
                        }
                    } else {
                        errorHandler.handleError(getView(), error);
                    }
                });

        // Added to the base presenter's disposables so it is released together with the other
        // requests.
        getDisposables().add(disposable);
    }

    /**
     * Sends one analytics event named server_error_event that carries errorText, then clears the
     * repository's stored error text. The clear runs immediately, not after the event is
     * delivered.
     */
    public final void sendErrorEvent(String errorText) {
        // Both outcomes are dropped: success goes to VoidConsumer and errors go to
        // IgnoreErrorConsumer, so a failed send is neither shown nor logged.
        final Disposable errorSentEvent = dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null,
                null, null, null, errorText, null, null, 446, null)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(VoidConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE);
        getDisposables().add(errorSentEvent);
        dataManager.setErrorText("");

    }

    /**
     * Starts city observation in the repository and installs a callback that sends each reported
     * string through sendErrorEvent. If getUserGroup() is non-empty, that value is also sent at
     * once.
     */
    public final void observeErrors() {
        dataManager.observeCityChanges();
        dataManager.setCityListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String userCity) {
                sendErrorEvent(userCity);
                return Unit.INSTANCE;
            }
        });

        // The length() > 0 check means an empty group string sends nothing here, while a non-empty
        // one sends exactly one event.
        boolean isGroup = dataManager.getUserGroup().length() > 0;
        if (isGroup)
            sendErrorEvent(dataManager.getUserGroup());
    }

    /**
     * Asks the repository to repeat the order with this id and tells the view on success. The
     * Boolean result is not inspected, so a false value still calls onOrderRepeated.
     */
    public final void repeatOrder(@NonNull String orderId) {
        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }

        Disposable disposable = dataManager.repeatOrder(orderId).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean repeated) {
                        OrderHistoryView view = getView();
                        if (view != null) {
                            view.onOrderRepeated();
                        }
                    }
                }, (Throwable error) -> {
                    // On failure the error is logged and the content area is hidden; the view gets
                    // no other error callback here.
                    Timber.d(error);
                    StatefulView statefulView1 = getView();
                    if (statefulView1 != null) {
                        statefulView1.hideContent();
                    }
                    boolean isApiError = error instanceof ApiException;
                });

        getDisposables().add(disposable);
    }

    /**
     * Requests a short share link for target and id. On success it opens the share dialog with the
     * link and the message passed through normalizeUtf8; failures only reach the debug log through
     * ErrorLoggingConsumer.
     */
    public final void requestShortLink(@NonNull String target, @NonNull String id) {
        Disposable disposable = dataManager.shareContent( target, id).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<GeneratedShareLink>() {
                            @Override
                            public void accept(GeneratedShareLink link) {
                                OrderHistoryView view = getView();
                                if (view != null) {
                                    view.showShareDialog(link.getShortlink(), FoodleExtensionsKt.normalizeUtf8(link.getMessage()));
                                }
                            }
                        }, ErrorLoggingConsumer.INSTANCE);
        getDisposables().add(disposable);
    }
}
