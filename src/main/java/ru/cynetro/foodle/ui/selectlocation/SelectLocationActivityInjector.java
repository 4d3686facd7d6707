/*
 * A Dagger members injector for SelectLocationActivity. Each injectMembers call gets a presenter
 * and a city adapter from its providers and writes them into the activity's fields. A null
 * activity throws NullPointerException before any field is set.
 */
package ru.cynetro.foodle.ui.selectlocation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectLocationActivityInjector implements MembersInjector<SelectLocationActivity> {
  private final Provider<SelectLocationPresenter> presenter;

  private final Provider<CityAdapter> cityAdapter;

  public SelectLocationActivityInjector(Provider<SelectLocationPresenter> presenter,
      Provider<CityAdapter> cityAdapter) {
    this.presenter = presenter;
    this.cityAdapter = cityAdapter;
  }

  public static MembersInjector<SelectLocationActivity> create(
      Provider<SelectLocationPresenter> presenter, Provider<CityAdapter> cityAdapter) {
    return new SelectLocationActivityInjector(presenter, cityAdapter);
  }

  @Override
  public void injectMembers(SelectLocationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenter.get();
    instance.citiesAdapter = cityAdapter.get();
  }
}
