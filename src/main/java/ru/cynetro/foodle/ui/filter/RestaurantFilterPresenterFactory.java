/*
 * Builds a FilterPresenter on each get from four providers: repository, error handler, localized
 * strings and analytics. It then runs the stored members injector on the new instance. create and
 * the constructor only store the providers, so nothing is resolved until get is called, and every
 * call resolves all four again.
 */
package ru.cynetro.foodle.ui.filter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.util.ErrorHandler;

public final class RestaurantFilterPresenterFactory implements Factory<FilterPresenter> {
  private final MembersInjector<FilterPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocalizedStrings> localizedStringsProvider;

  private final Provider<AppsFlyerAnalytics> analyticsProvider;

  /**
   * The parameters must stay in this order, because create forwards them by position.
   */
  public RestaurantFilterPresenterFactory(MembersInjector<FilterPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalizedStrings> localizedStringsProvider, Provider<AppsFlyerAnalytics> analyticsProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.localizedStringsProvider = localizedStringsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static Factory<FilterPresenter> create(
      MembersInjector<FilterPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalizedStrings> localizedStringsProvider, Provider<AppsFlyerAnalytics> analyticsProvider) {
    return new RestaurantFilterPresenterFactory(membersInjector, dataManagerProvider, errorHandlerProvider, localizedStringsProvider, analyticsProvider);
  }

  @Override
  public FilterPresenter get() {
    MembersInjector<FilterPresenter> target = membersInjector;
    // The argument order here must match the FilterPresenter constructor: repository, error
    // handler, strings, then analytics. Members injection follows, so injected members are set
    // only after the constructor has run.
    FilterPresenter instance = new FilterPresenter(dataManagerProvider.get(), errorHandlerProvider.get(), localizedStringsProvider.get(), analyticsProvider.get());
    MembersInjectors.injectMembers(target, instance);
    return (FilterPresenter) instance;
  }
}
