/*
 * Supplies CartPresenter instances for dagger. Each get call pulls a repository and an AppsFlyer
 * tracker from the providers, constructs a new presenter, runs the members injector on it and
 * returns it. Nothing is cached, so two get calls give two presenters. If a provider returns null,
 * the constructor's null checks fail at get time.
 */
package ru.cynetro.foodle.ui.common;

import dagger.internal.MembersInjectors;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;

public final class CartPresenterFactory implements dagger.internal.Factory<CartPresenter> {
  private final dagger.MembersInjector<CartPresenter> membersInjector;

  private final javax.inject.Provider<AppRepository> dataManagerProvider;

  private final javax.inject.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider;

  public CartPresenterFactory(dagger.MembersInjector<CartPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.appsFlyerTrackerProvider = appsFlyerTrackerProvider;
  }

  public static dagger.internal.Factory<CartPresenter> create(dagger.MembersInjector<CartPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider) {
    return new CartPresenterFactory(membersInjector, dataManagerProvider, appsFlyerTrackerProvider);
  }

  @java.lang.Override
  public CartPresenter get() {
    // The constructor arguments are fetched fresh on every call. MembersInjectors.injectMembers
    // returns the same presenter after its members are injected.
    return MembersInjectors.injectMembers(membersInjector, new CartPresenter(dataManagerProvider.get(), appsFlyerTrackerProvider.get()));
  }
}
