/*
 * Presenter for the bonuses screen that loads paged bonus items, loads the profile to show its
 * bonus amount, and sends error texts to the repository as analytics events. Every request runs on
 * the io scheduler and delivers on the Android main thread. Its Disposable is added to
 * getDisposables() from BasePresenter. getView() may return null, so view calls are guarded,
 * except where the view is handed to ErrorHandler. checkErrorEvents connects a repository listener
 * to reportError and then reports any pending text at once.
 */
package ru.cynetro.foodle.ui.bonuses;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Notification;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.BonusItem;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.adapter.PagingException;
import ru.cynetro.foodle.util.adapter.PagingHelper;
import ru.cynetro.foodle.util.adapter.PagingSource;

public final class BonusesPresenter extends BasePresenter<BonusesView> {

  private final AppRepository dataManager;
  private final ErrorHandler errorHandler;

  /**
   * A null argument makes checkNotNullParameter throw before any field is set; only dataManager
   * and errorHandler are kept in fields.
   */
  public BonusesPresenter(AppRepository dataManager, ErrorHandler errorHandler, PaymentRepository acquiringRepository) {
    super();
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
    Intrinsics.checkNotNullParameter(acquiringRepository, "acquiringRepository");
    this.dataManager = dataManager;
    this.errorHandler = errorHandler;
  }

  /**
   * Hides the empty state first so it does not stay visible while pages load. PagingHelper calls
   * loadPage for each page number, and each list it emits goes to showBonuses.
   */
  public final void loadBonuses(RecyclerView recyclerView) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    BonusesView view = getView();
    if (view != null) {
      view.hideEmpty();
    }
    getDisposables().add(
      new PagingHelper().loadPages(recyclerView,
        new PagingSource<BonusItem>() {
          @Override
          public Observable<List<BonusItem>> loadPage(int page) {
            Observable<List<BonusItem>> observable =
              dataManager.loadBonusesPage(AppRepository.COMPANION.getDefaultPerPage(), page)
                .toObservable();
            Intrinsics.checkNotNullExpressionValue(observable, "dataManager\n            \u2026          .toObservable()");
            return observable;
          }
        }, AppRepository.COMPANION.getDefaultLimit(), 0, 3)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnEach(new io.reactivex.functions.Consumer<Notification<List<BonusItem>>>() {

          // doOnEach fires for items, errors and completion, so the loading indicator is hidden
          // whatever the outcome.
          @Override
          public final void accept(Notification<List<BonusItem>> notification) {
            BonusesView view = getView();
            if (view != null) {
              view.hideLoading();
            }
          }
        })
        .subscribe(new io.reactivex.functions.Consumer<List<BonusItem>>() {
            @Override
            public final void accept(List<BonusItem> it) {
              BonusesView view = getView();
              if (view != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                view.showBonuses(it);
              }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
              // A PagingException is shown as the empty state instead of going to the error
              // handler; hideLoading is called here as well as in doOnEach.
              if (it instanceof PagingException) {
                BonusesView view = getView();
                if (view != null) {
                  view.showEmptyState();
                }
                BonusesView view2 = getView();
                if (view2 != null) {
                  view2.hideLoading();
                }
              } else {
                // Any other error goes to the shared handler with the current view, which is
                // passed without a null check and so may be null here.
                ErrorHandler errorHandler = BonusesPresenter.this.errorHandler;
                BonusesView view3 = getView();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                errorHandler.handleError(view3, it);
              }
            }
        }));
  }

  public final String getUserToken() {
    return dataManager.getUserLastName();
  }

  /**
   * Loads the profile and shows its bonus amount as text, e.g. an amount of 250 becomes "250" via
   * String.valueOf. Unlike loadBonuses, hideLoading runs only in doOnNext, so it happens only when
   * a profile arrives; the error path calls the handler and logs.
   */
  public final void loadBonusAmount() {
    BonusesView view = getView();
    if (view != null) {
      view.hideEmpty();
    }
    getDisposables().add(dataManager.loadProfile().toObservable()
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .doOnNext(new io.reactivex.functions.Consumer<Profile>() {
        @Override public final void accept(Profile it) {
          BonusesView view = getView();
          if (view != null) {
            view.hideLoading();
          }
        }
      }).subscribe(new io.reactivex.functions.Consumer<Profile>() {
        @Override public final void accept(Profile it) {
          BonusesView view = getView();
          if (view != null) {
            view.showBonusAmount(String.valueOf(it.getBonusAmount()));
          }
        }
      }, new io.reactivex.functions.Consumer<Throwable>() {
        @Override public final void accept(Throwable it) {
          ErrorHandler errorHandler = BonusesPresenter.this.errorHandler;
          BonusesView view = getView();
          Intrinsics.checkNotNullExpressionValue(it, "error");
          errorHandler.handleError(view, it);
          // String.valueOf turns a null message into the text "null", so the log call always
          // receives a string.
          Log.v("error ", String.valueOf(it.getMessage()));
        }
      }));
  }

  /**
   * Builds an analytics event named server_error_event carrying errorText and sends it in the
   * background; the result and any error are both dropped by the shared ignore consumers.
   */
  public final void reportError(String errorText) {
    Intrinsics.checkNotNullParameter(errorText, "errorText");
    getDisposables().add(dataManager.logEvent(new AnalyticsEvent("server_error_event",
      null, null, null, null, null,
      errorText, null, null, 446, null)).toObservable().
      subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(IgnoreResultConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE));
    // clearErrorText runs right after the subscription is set up, not after the event is
    // delivered, so it runs even if sending later fails.
    dataManager.clearErrorText("");
  }

  /**
   * The order matters: observeCityChanges and the listener are set up before the pending check.
   * Texts that arrive later are reported through the listener, and the one already present is
   * reported directly.
   */
  public final void checkErrorEvents() {
    dataManager.observeCityChanges();
    dataManager.setCityListener(new Function1<String, Unit>() {

      @Override
      public Unit invoke(String it) {
        // Each string the repository delivers is forwarded to reportError, which also calls
        // clearErrorText.
        Intrinsics.checkNotNullParameter(it, "it");
        BonusesPresenter.this.reportError(it);
        return Unit.INSTANCE;
      }
    });
    // report an error text that is still pending
    if (dataManager.getUserGroup().length() > 0) {
      // The length check skips an empty value, so no event is sent for it.
      reportError(dataManager.getUserGroup());
    }
  }
}
