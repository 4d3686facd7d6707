package ru.cynetro.foodle.ui.common;

import d.b.MembersInjectors;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;

/**
 * Creates a new CartPresenter on each get(), with the repository and AppsFlyer tracker taken from
 * their providers. It then applies the members injector before returning it.
 */
public final class CartPresenterFactory implements d.b.Factory<CartPresenter> {
  private final d.MembersInjector<CartPresenter> membersInjector;

  private final f.a.Provider<AppRepository> dataManagerProvider;

  private final f.a.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider;

  public CartPresenterFactory(d.MembersInjector<CartPresenter> membersInjector,
      f.a.Provider<AppRepository> dataManagerProvider,
      f.a.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.appsFlyerTrackerProvider = appsFlyerTrackerProvider;
  }

  public static d.b.Factory<CartPresenter> create(d.MembersInjector<CartPresenter> membersInjector,
      f.a.Provider<AppRepository> dataManagerProvider,
      f.a.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider) {
    return new CartPresenterFactory(membersInjector, dataManagerProvider, appsFlyerTrackerProvider);
  }

  @java.lang.Override
  public CartPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CartPresenter(dataManagerProvider.get(), appsFlyerTrackerProvider.get()));
  }
}
