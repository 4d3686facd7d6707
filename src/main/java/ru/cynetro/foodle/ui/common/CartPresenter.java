/*
 * Keeps a cart screen's count badge in step with the repository's cart and triggers a cart load.
 * observeCartCount subscribes to the cart stream and shows the count when it is positive, hiding
 * it otherwise. loadData only starts a load and logs any failure. Both subscriptions run on the io
 * scheduler, deliver on the main thread and are kept in the presenter's disposables, while
 * trackEvent only forwards to the AppsFlyer tracker.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.base.BasePresenter;

public final class CartPresenter extends BasePresenter<CartView> {
  private final AppRepository dataManager;

  private final AppsFlyerAnalytics appsFlyerTracker;

  public CartPresenter(AppRepository dataManager, AppsFlyerAnalytics appsFlyer) {
    super();
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    Intrinsics.checkNotNullParameter(appsFlyer, "appsFlyer");
    this.dataManager = dataManager;
    appsFlyerTracker = appsFlyer;
  }

  public final void loadData() {
    // The loaded cart is not handed to the view here, and the BiConsumer only logs when it
    // receives an error.
    getDisposables().add(dataManager.loadCart()
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(CartPresenter.ErrorLoggingBiConsumer.INSTANCE));
  }

  public final void trackEvent() {
    appsFlyerTracker.trackHistoryOpened();
  }

  public final void observeCartCount() {
    // Errors end the stream and are only logged by ErrorLoggingConsumer, so after an error no
    // further counts reach the view.
    getDisposables().add(dataManager.getCartObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Cart>() {

      @Override
      public final void accept(Cart cart) {
        timber.log.Timber.d("New cart quantity: " +  cart.getCount());
        // A count of 3 shows 3, while a count of 0 or below hides the badge rather than showing a
        // number.
        if (cart.getCount() > 0) {
          CartView view = getView();
          if (view != null) {
            view.showCartCount(cart.getCount());
          }
        }  else {
          CartView  view  = getView();
          if (view != null) {
            view.hideCartCount();
          }
        }

      }
    }, CartPresenter.ErrorLoggingConsumer.INSTANCE));
  }

  /**
   * One shared instance serves every subscription because the consumer keeps no state.
   */
  static final class ErrorLoggingConsumer<T> implements Consumer<Throwable> {
    public static final CartPresenter.ErrorLoggingConsumer INSTANCE = new CartPresenter.ErrorLoggingConsumer();

    ErrorLoggingConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
      timber.log.Timber.e(it);
    }
  }

  /**
   * In the BiConsumer form, success passes the value with a null throwable and failure passes the
   * throwable, so the null check tells them apart.
   */
  static final class ErrorLoggingBiConsumer<T1, T2> implements BiConsumer<Cart, Throwable> {
    public static final CartPresenter.ErrorLoggingBiConsumer INSTANCE = new CartPresenter.ErrorLoggingBiConsumer();

    ErrorLoggingBiConsumer() {
    }

    @Override
    public final void accept(Cart cart, Throwable throwable) {
      if (throwable != null) {
        timber.log.Timber.e(throwable);
      }
    }
  }
}
