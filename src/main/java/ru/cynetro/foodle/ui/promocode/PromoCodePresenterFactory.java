/*
 * A Dagger factory that builds PromoCodePresenter instances. It stores a members injector and
 * providers for the presenter's four constructor arguments: repository, localized strings, payment
 * repository and AppsFlyer analytics. get() queries every provider, constructs a presenter, and
 * runs the injector on it before returning.
 */
package ru.cynetro.foodle.ui.promocode;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class PromoCodePresenterFactory implements Factory<PromoCodePresenter> {
  private final MembersInjector<PromoCodePresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  private final Provider<PaymentRepository> acquiringRepositoryProvider;

  private final Provider<AppsFlyerAnalytics> appsFlyerProvider;

  public PromoCodePresenterFactory(
      MembersInjector<PromoCodePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<PaymentRepository> acquiringRepositoryProvider,
      Provider<AppsFlyerAnalytics> appsFlyerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.acquiringRepositoryProvider = acquiringRepositoryProvider;
    this.appsFlyerProvider = appsFlyerProvider;
  }

  @Override
  public PromoCodePresenter get() {
    // Every call creates a new presenter. The providers are queried in constructor-parameter
    // order, including the payment repository provider.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PromoCodePresenter(
            dataManagerProvider.get(),
            resourceManagerProvider.get(),
            acquiringRepositoryProvider.get(),
            appsFlyerProvider.get()));
  }

  /**
   * A static entry point that does the same as the constructor and returns the factory typed as
   * Factory.
   */
  public static Factory<PromoCodePresenter> create(
      MembersInjector<PromoCodePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<PaymentRepository> acquiringRepositoryProvider,
      Provider<AppsFlyerAnalytics> appsFlyerProvider) {
    return new PromoCodePresenterFactory(
        membersInjector,
        dataManagerProvider,
        resourceManagerProvider,
        acquiringRepositoryProvider,
        appsFlyerProvider);
  }
}
