/*
 * Dagger factory that builds a new ProfilePresenter on each get call from five providers, then
 * runs the members injector on it before returning it. The constructor and create only store the
 * providers; nothing is fetched until get.
 */
package ru.cynetro.foodle.ui.profile;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  /**
   * Applied after construction, so the members it injects are set only once the presenter already
   * holds its five constructor dependencies.
   */
  private final MembersInjector<ProfilePresenter> presenterProvider;

  private final Provider<AppRepository> cardRepositoryProvider;

  private final Provider<LocalizedStrings> cardCacheProvider;

  private final Provider<ErrorHandler> userProvider;

  private final Provider<PaymentRepository> resourceProvider;

  private final Provider<AppsFlyerAnalytics> analyticsProvider;

  public ProfilePresenterFactory(MembersInjector<ProfilePresenter> presenterProvider,
      Provider<AppRepository> cardRepositoryProvider,
      Provider<LocalizedStrings> cardCacheProvider, Provider<ErrorHandler> userProvider,
      Provider<PaymentRepository> resourceProvider,
      Provider<AppsFlyerAnalytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.cardCacheProvider = cardCacheProvider;
    this.userProvider = userProvider;
    this.resourceProvider = resourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Arguments are fetched in constructor order: AppRepository, LocalizedStrings, ErrorHandler,
    // PaymentRepository, then the analytics object. Each get call asks every provider once. Match
    // providers to positions by their declared types, not by field names.
    return MembersInjectors.injectMembers(presenterProvider, new ProfilePresenter(cardRepositoryProvider.get(), cardCacheProvider.get(), userProvider.get(), resourceProvider.get(), analyticsProvider.get()));
  }

  public static Factory<ProfilePresenter> create(MembersInjector<ProfilePresenter> presenterProvider,
      Provider<AppRepository> cardRepositoryProvider,
      Provider<LocalizedStrings> cardCacheProvider, Provider<ErrorHandler> userProvider,
      Provider<PaymentRepository> resourceProvider,
      Provider<AppsFlyerAnalytics> analyticsProvider) {
    return new ProfilePresenterFactory(presenterProvider, cardRepositoryProvider, cardCacheProvider, userProvider, resourceProvider, analyticsProvider);
  }
}
