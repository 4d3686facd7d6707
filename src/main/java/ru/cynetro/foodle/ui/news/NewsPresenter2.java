/*
 * Drives the news screen: it pages news, shows a banner, activates a stored promo code and sends
 * analytics events through the repository. Every request runs on the io scheduler, delivers its
 * result on the Android main thread and is added to the presenter's disposables. A banner needs a
 * stored token, so when none is stored loadBanner fetches and saves one first. attach routes
 * city-change messages, and a non-empty stored user group, into logError.
 */
package ru.cynetro.foodle.ui.news;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.BannerToken;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.model.PromoCode;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;

public final class NewsPresenter2 extends BasePresenter<NewsView2> {
  private final AppRepository dataManager;
  private final LocalizedStrings resourceManager;

  public NewsPresenter2(AppRepository dataManager, LocalizedStrings resourceManager) {
    super();
    this.dataManager = dataManager;
    this.resourceManager = resourceManager;
  }

  /**
   * Does nothing when the stored security code is empty. Otherwise it sends the code for
   * activation and shows the discount on success. It clears the stored code after success and
   * after any error, so a repeat call returns early without a request.
   */
  public final void applyPromoCode() {
    String string = dataManager.getSecurityCode();
    boolean z = false;
    if (string.length() == 0) {
      z = true;
    }
    if (z) {
      return;
    }
    getDisposables().add(
        dataManager.activatePromoCode(dataManager.getSecurityCode()).toObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Cart>() {
              @Override
              public final void accept(Cart cart) {
                  // The message is the success text, a space, the promo amount and a percent sign:
                  // an amount of 15 ends it in " 15%".
                  StringBuilder append = new StringBuilder().append(resourceManager.getPromocodeSuccessMessage()).append(" ");
                  PromoCode promoCode = cart.getPromoCode();
                  // A cart without a promo code throws here, so the message and the clearing below
                  // are skipped. RxJava hands that exception to the error handler, which logs it
                  // and clears the code.
                  if (promoCode == null) {
                      throw new NullPointerException();
                  }
                  getView().showMessage(
                      resourceManager.getSuccessText(),
                      append.append(promoCode.getAmount()).append("%").toString());
                  dataManager.setSecurityCode("");
              }
            }, new Consumer<Throwable>() {
              @Override
              public final void accept(Throwable throwable) {
                  timber.log.Timber.e(throwable);
                  // Only an HTTP-kind ApiException with a view attached shows a message, taken
                  // from the parsed error body. Other failures are just logged.
                  if (throwable instanceof ApiException) {
                      ApiException throwable2 = (ApiException) throwable;
                      if ((throwable2.getKind() == ApiException.ErrorKind.HTTP) && (getView() != null)) {
                          NewsView2 view = getView();
                          String errorText = resourceManager.getErrorText();
                          BaseResponse badRequestError = throwable2.parseErrorBody();
                          view.showMessage(errorText, String.valueOf(badRequestError != null ? badRequestError.getMessage() : null));
                      }
                  }
                  dataManager.setSecurityCode("");
              }
            }));
  }

  /**
   * Fetches the banner only when a banner token is stored. Otherwise loadBannerToken saves a token
   * and calls this method again.
   */
  public final void loadBanner() {
    String string = dataManager.getBannerToken();
    boolean z = false;
    if (string.length() > 0) {
      z = true;
    }
    if (z) {
      getDisposables().add(dataManager.loadBanner().subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Banner>() {
            @Override
            public final void accept(Banner it) {
              // A banner without an id is dropped.
              if (it.getId() != null) {
                  getView().showBanner(it);
              }
            }
          }, BannerErrorLogger.INSTANCE));
    } else {
        loadBannerToken();
    }
  }

  /**
   * Loads the given page number with 10 items per page. A non-empty page hides loading and goes to
   * showNews. An empty first page shows the empty state, and an empty later page changes nothing.
   */
  public final void loadNews(int page) {
    getDisposables().add(dataManager.loadPagingNews(10, page).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<News>>() {
      @Override
      public final void accept(List<News> it) {
          if (!it.isEmpty()) {
            if (NewsPresenter2.this.getView() != null) {
                StatefulView newsView = NewsPresenter2.this.getView();
                newsView.hideLoading();
            }
              if (NewsPresenter2.this.getView() != null) {
                  NewsPresenter2.this.getView().showNews(it);
              }
          } else {
            if (page == 1) {
              if (NewsPresenter2.this.getView() != null) {
                  NewsPresenter2.this.getView().showEmptyState();
              }
              if (NewsPresenter2.this.getView() != null) {
                  StatefulView newsView = NewsPresenter2.this.getView();
                  newsView.hideLoading();
              }
            }
          }
      }
    }, new Consumer<Throwable>() {
      // Any failure hides the content and shows the localized unexpected-error message.
      @Override
      public final void accept(Throwable throwable) {
        if (getView() != null) {
          getView().hideContent();
        }
        if (getView() != null) {
          getView().showMessage(resourceManager.getUnexpectedError());
        }
      }
    }));
  }

  public final void logNewsOpened() {
    // 510 is the mask of constructor arguments left at their defaults
    getDisposables().add(dataManager.logEvent(
        new AnalyticsEvent(dataManager.getNewsEvent(), null, null, null, null, null, null, null, null, 510, null))
        .toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(VoidConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE));
  }

  /**
   * Saves the fetched token's key and calls loadBanner again. A failed request only writes a debug
   * line.
   */
  private final void loadBannerToken() {
    getDisposables().add(dataManager.loadBannerToken().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BannerToken>() {
          @Override
          public final void accept(BannerToken token) {
              dataManager.saveBannerToken(token.getKey());
              loadBanner();
          }
        }, TokenErrorLogger.INSTANCE));
  }

  /**
   * Sends errorText as a server_error_event and ignores the result and any error, then clears the
   * stored error text.
   */
  public final void logError(String errorText) {
    getDisposables().add(dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(VoidConsumer2.INSTANCE, IgnoreErrorConsumer2.INSTANCE));
    // This runs right after subscribing, while the event is still pending on the io scheduler, so
    // the clearing does not wait for the send to finish.
    dataManager.setErrorText("");
  }

  public final void attach() {

    dataManager.observeCityChanges();
    dataManager.subscribeToCityChanges(message -> {
      logError(message);
      return Unit.INSTANCE;
    });

    String errorText = dataManager.getUserGroup();
    if (!(errorText.length() > 0)) return;
    logError(dataManager.getUserGroup());
  }
}
