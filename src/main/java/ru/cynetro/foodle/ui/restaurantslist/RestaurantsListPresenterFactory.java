/*
 * Dagger factory for RestaurantsListPresenter. It passes the repository, the localized strings and
 * the analytics object from three providers into the constructor, then applies the members
 * injector to the new presenter. Each get call constructs a new presenter.
 */
package ru.cynetro.foodle.ui.restaurantslist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class RestaurantsListPresenterFactory
    implements Factory<RestaurantsListPresenter> {
  private final MembersInjector<RestaurantsListPresenter> membersInjector;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<LocalizedStrings> stringsProvider;

  private final Provider<AppsFlyerAnalytics> analyticsProvider;

  public RestaurantsListPresenterFactory(
      MembersInjector<RestaurantsListPresenter> membersInjector,
      Provider<AppRepository> repositoryProvider,
      Provider<LocalizedStrings> stringsProvider,
      Provider<AppsFlyerAnalytics> analyticsProvider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = repositoryProvider;
    this.stringsProvider = stringsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static creator that matches the constructor, so wiring code receives the factory typed as
   * Factory<RestaurantsListPresenter>.
   */
  public static Factory<RestaurantsListPresenter> create(
      MembersInjector<RestaurantsListPresenter> membersInjector,
      Provider<AppRepository> repositoryProvider,
      Provider<LocalizedStrings> stringsProvider,
      Provider<AppsFlyerAnalytics> analyticsProvider) {
    return new RestaurantsListPresenterFactory(
        membersInjector, repositoryProvider, stringsProvider, analyticsProvider);
  }

  @Override
  public RestaurantsListPresenter get() {
    // Java evaluates constructor arguments left to right, so the providers are asked in the order
    // repository, strings, analytics; injected fields are set only after the constructor returns,
    // so the constructor cannot rely on them.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RestaurantsListPresenter(
            repositoryProvider.get(), stringsProvider.get(), analyticsProvider.get()));
  }
}
