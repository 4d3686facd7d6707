/*
 * Dagger members injector that fills four fields of a RestaurantsListActivity from providers: the
 * side menu adapter, the repository, the presenter and the restaurant adapter. Each call to
 * injectMembers asks every provider for a value, so whether instances are shared depends on how
 * those providers are scoped.
 */
package ru.cynetro.foodle.ui.restaurantslist;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;

public final class RestaurantsListActivity_MembersInjector
    implements MembersInjector<RestaurantsListActivity> {
  private final Provider<SideMenuAdapter> sideMenuAdapterProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<RestaurantsListPresenter> presenterProvider;

  private final Provider<RestaurantAdapter> restaurantsAdapterProvider;

  public RestaurantsListActivity_MembersInjector(
      Provider<SideMenuAdapter> sideMenuAdapterProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<RestaurantsListPresenter> presenterProvider,
      Provider<RestaurantAdapter> restaurantsAdapterProvider) {
    this.sideMenuAdapterProvider = sideMenuAdapterProvider;
    this.repositoryProvider = repositoryProvider;
    this.presenterProvider = presenterProvider;
    this.restaurantsAdapterProvider = restaurantsAdapterProvider;
  }

  public static MembersInjector<RestaurantsListActivity> create(
      Provider<SideMenuAdapter> sideMenuAdapterProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<RestaurantsListPresenter> presenterProvider,
      Provider<RestaurantAdapter> restaurantsAdapterProvider) {
    return new RestaurantsListActivity_MembersInjector(
        sideMenuAdapterProvider, repositoryProvider, presenterProvider, restaurantsAdapterProvider);
  }

  @Override
  public void injectMembers(RestaurantsListActivity instance) {
    // A null activity is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sideMenuAdapter = sideMenuAdapterProvider.get();
    // The repository provider fills the field named dataManager, so the field name differs from
    // the provider's name.
    instance.dataManager = repositoryProvider.get();
    instance.presenter = presenterProvider.get();
    instance.restaurantsAdapter = restaurantsAdapterProvider.get();
  }
}
