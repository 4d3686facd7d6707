/*
 * Turns star selections into view updates and sends the chosen rating for an order to the
 * repository. updateRating disables submit only for ZERO_STAR, enables it otherwise, and then asks
 * the view to show the rating. submitReview first calls hideEmpty, then runs the repository call
 * on the io scheduler and handles its outcome on the main thread. On success the view gets
 * onReviewSubmitted; on failure the ErrorHandler is given the view and the error. View calls are
 * skipped when getView() is null, except on the error path, which passes the view, possibly null,
 * to the handler.
 */
package ru.cynetro.foodle.ui.review;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Rating;
import ru.cynetro.foodle.model.ReviewResponse;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.ErrorHandler;

public final class ReviewPresenter extends BasePresenter<ReviewView> {

  private final AppRepository dataManager;
  private final ErrorHandler errorHandler;

  public void updateRating(Rating selectedRating) {
    Intrinsics.checkNotNullParameter(selectedRating, "selectedRating");
    if (selectedRating == Rating.ZERO_STAR) {
      ReviewView view = (ReviewView) this.getView();
      if (view != null) {
        view.disableSubmit();
      }
    } else {
      ReviewView view = (ReviewView) this.getView();
      if (view != null) {
        view.enableSubmit();
      }
    }
    ReviewView view = (ReviewView) this.getView();
    if (view != null) {
      view.showRating(selectedRating);
    }
  }

  public void submitReview(final Rating selectedRating, String orderId) {
    Intrinsics.checkNotNullParameter(selectedRating, "selectedRating");
    Intrinsics.checkNotNullParameter(orderId, "orderId");
    StatefulView view = (StatefulView)((ReviewView)this.getView());
    if (view != null) {
      view.hideEmpty();
    }

    // The view is read again inside each callback rather than captured here, since the result
    // arrives later and the view may have been detached or replaced in between.
    this.getDisposables().add(this.dataManager.submitReview(selectedRating, orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ReviewResponse>() {
      @Override
      public final void accept(ReviewResponse response) {
        ReviewView view = viewOf(ReviewPresenter.this);
        if (view != null) {
          view.onReviewSubmitted();
        }

      }
    }, new Consumer<Throwable>() {
      @Override
      public final void accept(Throwable error) {
        ErrorHandler handler = getErrorHandler(ReviewPresenter.this);
        ReviewView view = viewOf(ReviewPresenter.this);
        Intrinsics.checkNotNullExpressionValue(error, "error");
        handler.handleError(view, error);
      }
    }));
  }

  public ReviewPresenter(AppRepository dataManager, ErrorHandler errorHandler) {
    super();
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
    this.dataManager = dataManager;
    this.errorHandler = errorHandler;
  }

  /**
   * Static accessors let the anonymous Consumer classes reach the private errorHandler and the
   * inherited getView.
   */
  public static final ErrorHandler getErrorHandler(ReviewPresenter $this) {
    return $this.errorHandler;
  }

  public static final ReviewView viewOf(ReviewPresenter $this) {
    return $this.getView();
  }
}
