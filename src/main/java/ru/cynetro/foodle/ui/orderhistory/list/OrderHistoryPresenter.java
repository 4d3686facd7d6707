/*
 * Loads the order history for one category page by page into a RecyclerView and reports the
 * results to the attached view. loadOrders builds a PagingSource whose loadPage asks dataManager
 * for one page of orders of the given category. It hands that source to a new PagingHelper, which
 * drives the page requests. The resulting stream does its work on the io scheduler and delivers on
 * the Android main thread: every notification hides the loading indicator, each emitted list is
 * shown, and an error either shows the empty state or goes to errorHandler. The subscription is
 * registered in the presenter's disposables.
 */
package ru.cynetro.foodle.ui.orderhistory.list;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.OrderCategory;
import ru.cynetro.foodle.util.adapter.PagingException;
import ru.cynetro.foodle.util.adapter.PagingHelper;
import ru.cynetro.foodle.util.adapter.PagingSource;

public final class OrderHistoryPresenter extends BasePresenter<OrderListView> {

  private final AppRepository dataManager;
  private final ErrorHandler errorHandler;

  public OrderHistoryPresenter(
      AppRepository dataManager,
      ErrorHandler errorHandler) {
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
    this.dataManager = dataManager;
    this.errorHandler = errorHandler;
  }

  /**
   * Each call creates its own PagingHelper and subscription, and the subscription is reachable
   * afterwards only through the disposable added in onSubscribe.
   */
  public final void loadOrders(
      RecyclerView recyclerView,
      OrderCategory orderStatus) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(orderStatus, "orderStatus");

    PagingHelper pagingHelper = new PagingHelper();

    PagingSource<OrderListItem> pagingSource = new PagingSource<OrderListItem>() {

      @Override
      public Observable<List<OrderListItem>> loadPage(int page) {
        // The view may be detached (null) by the time a page is requested, so every view call in
        // this method is guarded.
        StatefulView view = getView();

        if (view != null) {
          view.hideEmpty();
        }

        // Requests the page number supplied by PagingHelper, with the repository's default page
        // size and the category's key as the status filter.
        return dataManager.getOrders(orderStatus.getKey(), AppRepository.COMPANION.getDefaultPerPage(), page).toObservable();
      }

    };

    // mask 28 leaves the three trailing int arguments at their defaults
    pagingHelper.loadPages(recyclerView, pagingSource, AppRepository.COMPANION.getDefaultLimit(), 0, 3)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnEach(new io.reactivex.functions.Consumer<io.reactivex.Notification<List<OrderListItem>>>() {
          @Override
          public void accept(io.reactivex.Notification<List<OrderListItem>> result) {
            // doOnEach fires for onNext, onError and onComplete alike, so the loading indicator is
            // hidden after each page and also when the stream fails or ends.
            StatefulView view = getView();
            if (view != null) {
              view.hideLoading();
            }
          }
        })
        .subscribe(new Observer<List<OrderListItem>>() {
          @Override
          public void onComplete() {
          }

          @Override
          public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            // A PagingException produces the empty state instead of an error message; every other
            // throwable goes to errorHandler together with the current view, which may be null.
            if (error instanceof PagingException) {
              OrderListView orderListView = getView();
              if (orderListView != null) {
                orderListView.showEmptyState();
              }
            } else {
              errorHandler.handleError(getView(), error);
            }
          }

          @Override
          public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            Intrinsics.checkNotNullParameter(disposable, "d");
            // Adding the disposable to the presenter's disposables lets it be cancelled together
            // with the presenter's other subscriptions.
            getDisposables().add(disposable);
          }

          @Override
          public void onNext(List<OrderListItem> orders) {
            Intrinsics.checkNotNullParameter(orders, "orders");
            timber.log.Timber.d("New order list, size - " + orders.size());
            OrderListView orderListView = getView();
            if (orderListView != null) {
              orderListView.showOrders(orders);
            }
          }

        });
  }

}
