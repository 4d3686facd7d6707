/*
 * A Dagger members injector for SelectLocationActivityWithSideMenu. Each injectMembers call
 * fetches four values from its providers and assigns them to the activity's fields: a side menu
 * adapter, the repository, a presenter and a city adapter. A null activity throws
 * NullPointerException before any field is assigned. The field named appSettings supplies the
 * SideMenuAdapter.
 */
package ru.cynetro.foodle.ui.selectlocation;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.navigation.SideMenuAdapter;

public final class SelectLocationSideMenuInjector implements MembersInjector<SelectLocationActivityWithSideMenu> {
  private final Provider<SideMenuAdapter> appSettings;

  private final Provider<AppRepository> dataManager;

  private final Provider<SelectLocationPresenter> presenter;

  private final Provider<CityAdapter> cityAdapter;

  public SelectLocationSideMenuInjector(Provider<SideMenuAdapter> appSettings,
      Provider<AppRepository> dataManager, Provider<SelectLocationPresenter> presenter,
      Provider<CityAdapter> cityAdapter) {
    this.appSettings = appSettings;
    this.dataManager = dataManager;
    this.presenter = presenter;
    this.cityAdapter = cityAdapter;
  }

  public static MembersInjector<SelectLocationActivityWithSideMenu> create(
      Provider<SideMenuAdapter> appSettings, Provider<AppRepository> dataManager,
      Provider<SelectLocationPresenter> presenter, Provider<CityAdapter> cityAdapter) {
    return new SelectLocationSideMenuInjector(appSettings, dataManager, presenter, cityAdapter);
  }

  @Override
  public void injectMembers(SelectLocationActivityWithSideMenu instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sideMenuAdapter = appSettings.get();
    instance.dataManager = dataManager.get();
    instance.presenter = presenter.get();
    instance.citiesAdapter = cityAdapter.get();
  }
}
