/*
 * A presenter for a promo-code screen. It loads the user's profile, shows the promo code and
 * discount, creates a share link, loads a banner and sends analytics events through AppRepository.
 * loadPromoCode drives the main chain: a profile with a non-empty code leads to createShortLink,
 * whose link is then shown. loadBanner and fetchBannerToken call each other so that a banner is
 * requested only once a token is stored. start registers a city listener that forwards its strings
 * to sendErrorEvent. Every request here runs on the io scheduler, delivers on the main thread and
 * is added to the base class's disposables.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.BannerToken;
import ru.cynetro.foodle.model.GeneratedShareLink;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.base.BasePresenter;

public final class PromoCodePresenter extends BasePresenter<PromoCodeView> {
  private final AppRepository dataManager;
  private final LocalizedStrings resourceManager;
  private final AppsFlyerAnalytics appsFlyer;

  /**
   * Requests a banner token, stores its key through saveBannerToken, and then calls loadBanner
   * again. Failures are only logged.
   */
  private final void fetchBannerToken() {
    CompositeDisposable disposables = this.getDisposables();
    disposables.add(
        this.dataManager
            .loadBannerToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<BannerToken>() {
                  public final void accept(BannerToken it) {
                    dataManager.saveBannerToken(it.getKey());
                    loadBanner();
                  }
                },
                BannerTokenErrorLogger.INSTANCE));
  }

  public final void loadBanner() {
    // A stored non-empty token allows the banner request. Otherwise the token is fetched first,
    // and loadBanner runs again from that fetch's success callback.
    if (this.dataManager.getBannerToken().length() > 0) {
      CompositeDisposable disposables = this.getDisposables();
      disposables.add(
          this.dataManager
              .loadBanner()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new Consumer<Banner>() {
                    public final void accept(Banner it) {
                      // A banner without an id is dropped silently.
                      if (it.getId() != null) {
                        getViewState().showBanner(it);
                      }
                    }
                  },
                  BannerErrorLogger.INSTANCE));
    } else {
      this.fetchBannerToken();
    }
  }

  /**
   * Returns whatever getAvatarId() yields. createShortLink passes the same value to
   * shareContentPromocode.
   */
  public final String getUserToken() {
    return this.dataManager.getAvatarId();
  }

  public final java.util.Locale getLocale() {
    // Builds a Locale from the language string that LocalizedStrings reports, with no country
    // part.
    return new java.util.Locale(this.resourceManager.getLocale());
  }

  /**
   * Asks the repository for a share link for target and the getAvatarId() value, shows the link
   * and then hides loading. On error it logs the throwable and hides loading only for an
   * ApiException, so other errors leave the loading state as it was.
   */
  public final void createShortLink(String target) {
    CompositeDisposable disposables = this.getDisposables();
    AppRepository repository = this.dataManager;
    disposables.add(
            repository
                    .shareContentPromocode(target, repository.getAvatarId())
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GeneratedShareLink>() {
                      public final void accept(GeneratedShareLink it) {
                        getViewState().showShortLink(it.getShortlink());
                        getViewState().hideLoading();
                      }
                    }, new Consumer<Throwable>() {
                      public final void accept(Throwable error) {
                        timber.log.Timber.e(error);
                        if (error instanceof ApiException) {
                          getViewState().hideLoading();
                          ApiException.ErrorKind kind = ((ApiException) error).getKind();
                          kind.ordinal();
                        }

                      }
                    }));
  }

  public final void loadPromoCode() {
    // The open event is tracked before the view is touched or the profile is requested, so it is
    // recorded even if loading fails.
    this.appsFlyer.trackPromocodeOpened();
    PromoCodeView currentView = this.getViewState();
    // getViewState() is null-checked here and in the error path, but not in the success path.
    if (currentView != null) {
      currentView.hideEmpty();
    }
    this.getDisposables().add(this.dataManager
        .loadProfile()
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<Profile> () {

              public final void accept(Profile it) {
                // The screen is updated only when a promo code is present and its code is
                // non-empty. Otherwise nothing is shown and no link is requested.
                if (it.getPromoCode() != null && it.getPromoCode().getCode().length() > 0) {
                  // The code is saved to the repository before it is displayed.
                  dataManager.saveCode(it.getPromoCode().getCode());
                  getViewState().showPromoCode(it.getPromoCode().getCode());
                  // A percent sign is appended to the amount in both the discount and its label,
                  // so an amount of 15 becomes "15%".
                  getViewState().showDiscount(it.getPromoCode().getAmount() + "%");
                  getViewState().showDiscountLabel(it.getPromoCode().getAmount() + "%");
                  PromoCodePresenter promoCodePresenter = PromoCodePresenter.this;
                  String shareCardType = "promocode";
                  // The share link is requested as a separate call, only after a code is known.
                  promoCodePresenter.createShortLink(shareCardType);
                }
              }
            },
           new Consumer<Throwable>() {
             public final  void accept(Throwable error) {
               // On failure the content is hidden and the generic unexpected-error text is shown.
               PromoCodeView view = getViewState();
               if(view!=null) {
                 view.hideContent();
               }

               view = getViewState();
               if(view!=null) {
                 view.showMessage(resourceManager.getUnexpectedError());
               }

             }

              }
        ));
  }


  /**
   * Logs errorText as a "server_error_event" whose success and failure are both ignored, then
   * clears the repository's pending error text.
   */
  public final void sendErrorEvent(String errorText) {
    CompositeDisposable disposables = this.getDisposables();
    disposables.add(
        this.dataManager
            .logEvent(
                // Kotlin default-arguments constructor: the mask marks the parameters left at their defaults
                new AnalyticsEvent(
                    "server_error_event",
                    null,
                    null,
                    null,
                    null,
                    null,
                    errorText,
                    null,
                    null,
                    446,
                    null))
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServerErrorSentConsumer.INSTANCE, ServerErrorIgnoreConsumer.INSTANCE));
    // This runs right after the request is subscribed, not after the send completes, so the
    // pending text is cleared even if logging later fails.
    this.dataManager.setPendingErrorText("");
  }

  /**
   * Tracks the share with AppsFlyer, then logs an event named by the repository's
   * getPromocodeShareEvent(). Success and failure of that request are both ignored.
   */
  public final void sendAnalyticsEvent() {
    this.appsFlyer.trackPromocodeShared();
    CompositeDisposable disposables = this.getDisposables();
    AppRepository repository = this.dataManager;
    disposables.add(
        repository
            .logEvent(
                new AnalyticsEvent(
                    repository.getPromocodeShareEvent(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    510,
                    null))
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EventSentConsumer.INSTANCE, EventIgnoreConsumer.INSTANCE));
  }

  public final void start() {
    // City changes are observed first, and then a listener is installed whose strings are each
    // forwarded to sendErrorEvent.
    this.dataManager.observeCityChanges();
    this.dataManager.setCityListener(
        new Function1<String, Unit>() {
          public Unit invoke(String errorText) {
            this.onCityChanged(errorText);
            return Unit.INSTANCE;
          }


          public final void onCityChanged(String it) {
            PromoCodePresenter.this.sendErrorEvent(it);
          }
        });
    // A non-empty getUserGroup() value is sent at once as error text, separately from anything the
    // listener delivers later.
    if (this.dataManager.getUserGroup().length() > 0) {
      this.sendErrorEvent(this.dataManager.getUserGroup());
    }
  }

  public PromoCodePresenter(
      AppRepository dataManager,
      LocalizedStrings resourceManager,
      PaymentRepository acquiringRepository,
      AppsFlyerAnalytics appsFlyer) {
    super();

    this.dataManager = dataManager;
    this.resourceManager = resourceManager;
    this.appsFlyer = appsFlyer;
  }
}
