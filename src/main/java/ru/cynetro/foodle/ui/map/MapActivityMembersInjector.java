/*
 * Holds three providers fixed at construction. Each injectMembers call draws one value from every
 * provider and writes it directly into the matching MapActivity field, so those fields must be
 * visible from this package. The static create only wraps the constructor.
 */
package ru.cynetro.foodle.ui.map;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.navigation.SideMenuAdapter;

/**
 * Fills the side menu adapter, the repository and the presenter of MapActivity. Calling it again
 * overwrites all three with fresh Provider results.
 */
public final class MapActivityMembersInjector implements MembersInjector<MapActivity> {
  private final Provider<SideMenuAdapter> sideMenuAdapterProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<MapPresenter> presenterProvider;

  public MapActivityMembersInjector(
      Provider<SideMenuAdapter> sideMenuAdapterProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<MapPresenter> presenterProvider) {
    this.sideMenuAdapterProvider = sideMenuAdapterProvider;
    this.repositoryProvider = repositoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MapActivity> create(
      Provider<SideMenuAdapter> sideMenuAdapterProvider,
      Provider<AppRepository> repositoryProvider,
      Provider<MapPresenter> presenterProvider) {
    return new MapActivityMembersInjector(sideMenuAdapterProvider, repositoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // A null activity fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order: side menu adapter, then dataManager from the repository
    // provider, then presenter. If a provider throws, the fields after it keep their old values.
    instance.sideMenuAdapter = sideMenuAdapterProvider.get();
    instance.dataManager = repositoryProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
