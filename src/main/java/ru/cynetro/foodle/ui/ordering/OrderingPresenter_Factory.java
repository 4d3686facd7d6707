/*
 * Dagger factory that builds an OrderingPresenter through its constructor and then through field
 * injection. It holds one members injector and eight providers. Each get() takes one value from
 * every provider, passes them to the constructor in a fixed order, and then runs the members
 * injector on the new presenter before returning it.
 */
package ru.cynetro.foodle.ui.ordering;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class OrderingPresenter_Factory
  implements Factory<OrderingPresenter>
{
  private final MembersInjector<OrderingPresenter> membersInjector;
  /**
   * Providers are matched to constructor arguments by type. appProvider through ordersProvider
   * supply AppRepository, LocalizedStrings, PaymentRepository, TimeManager and four analytics
   * trackers, in that order.
   */
  private final javax.inject.Provider<AppRepository> appProvider;
  private final javax.inject.Provider<LocalizedStrings> cacheProvider;
  private final javax.inject.Provider<PaymentRepository> configProvider;
  private final javax.inject.Provider<TimeManager> dataProvider;
  private final javax.inject.Provider<FirebaseAnalyticsTracker> analyticsProvider;
  private final javax.inject.Provider<AppsFlyerAnalytics> paymentProvider;
  private final javax.inject.Provider<MixpanelTracker> cartProvider;
  private final javax.inject.Provider<FacebookAnalytics> ordersProvider;
  
  public OrderingPresenter_Factory(MembersInjector<OrderingPresenter> paramMembersInjector, javax.inject.Provider<AppRepository> paramProvider, javax.inject.Provider<LocalizedStrings> paramProvider1, javax.inject.Provider<PaymentRepository> paramProvider2, javax.inject.Provider<TimeManager> paramProvider3, javax.inject.Provider<FirebaseAnalyticsTracker> paramProvider4, javax.inject.Provider<AppsFlyerAnalytics> paramProvider5, javax.inject.Provider<MixpanelTracker> paramProvider6, javax.inject.Provider<FacebookAnalytics> paramProvider7)
  {
    membersInjector = paramMembersInjector;
    appProvider = paramProvider;
    cacheProvider = paramProvider1;
    configProvider = paramProvider2;
    dataProvider = paramProvider3;
    analyticsProvider = paramProvider4;
    paymentProvider = paramProvider5;
    cartProvider = paramProvider6;
    ordersProvider = paramProvider7;
  }
  
  /**
   * Static entry point; the arguments go straight to the constructor in the same order.
   */
  public static Factory<OrderingPresenter> create(MembersInjector<OrderingPresenter> paramMembersInjector, javax.inject.Provider<AppRepository> paramProvider, javax.inject.Provider<LocalizedStrings> paramProvider1, javax.inject.Provider<PaymentRepository> paramProvider2, javax.inject.Provider<TimeManager> paramProvider3, javax.inject.Provider<FirebaseAnalyticsTracker> paramProvider4, javax.inject.Provider<AppsFlyerAnalytics> paramProvider5, javax.inject.Provider<MixpanelTracker> paramProvider6, javax.inject.Provider<FacebookAnalytics> paramProvider7)
  {
    return new OrderingPresenter_Factory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6, paramProvider7);
  }
  
  @Override
  public OrderingPresenter get()
  {
    MembersInjector<OrderingPresenter> localMembersInjector = membersInjector;
    // Builds a new presenter on every call. The argument order must match OrderingPresenter's
    // constructor. Whether the provided values are shared between calls depends on each provider.
    OrderingPresenter localOrderingPresenter = new OrderingPresenter((AppRepository)appProvider.get(), (LocalizedStrings)cacheProvider.get(), (PaymentRepository)configProvider.get(), (TimeManager)dataProvider.get(), (FirebaseAnalyticsTracker)analyticsProvider.get(), (AppsFlyerAnalytics)paymentProvider.get(), (MixpanelTracker)cartProvider.get(), (FacebookAnalytics)ordersProvider.get());
    // Field injection runs after the constructor returns, so injected members are not yet set
    // while the constructor runs.
    MembersInjectors.injectMembers(localMembersInjector, localOrderingPresenter);
    return localOrderingPresenter;
  }
}
