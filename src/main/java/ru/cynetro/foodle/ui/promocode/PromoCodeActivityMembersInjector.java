/*
 * A Dagger members injector that fills three fields of a PromoCodeActivity: the side menu adapter,
 * the repository and the presenter. The constructor and create only store the providers. Nothing
 * is fetched until injectMembers runs, and that method must be given a non-null activity.
 */
package ru.cynetro.foodle.ui.promocode;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.navigation.SideMenuAdapter;

public final class PromoCodeActivityMembersInjector implements MembersInjector<PromoCodeActivity> {
  private final Provider<SideMenuAdapter> routerProvider;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<PromoCodePresenter> presenterProvider;

  public PromoCodeActivityMembersInjector(
      Provider<SideMenuAdapter> routerProvider,
      Provider<AppRepository> dataManagerProvider,
      Provider<PromoCodePresenter> presenterProvider) {
    this.routerProvider = routerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromoCodeActivity> create(
      Provider<SideMenuAdapter> routerProvider,
      Provider<AppRepository> dataManagerProvider,
      Provider<PromoCodePresenter> presenterProvider) {
    return new PromoCodeActivityMembersInjector(routerProvider, dataManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PromoCodeActivity instance) {
    // A null activity fails immediately with NullPointerException, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in this order, each from its own get() call. Whether a call returns a
    // shared instance depends on how that provider is bound.
    instance.sideMenuAdapter = routerProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.promoCodePresenter = presenterProvider.get();
  }
}
