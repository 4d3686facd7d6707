/*
 * Sets the presenter and adapter fields of an existing RestaurantFilterActivity from two providers
 * stored at creation. injectMembers rejects a null activity with NullPointerException and
 * otherwise calls each provider once per injection.
 */
package ru.cynetro.foodle.ui.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestaurantFilterActivityMembersInjector implements MembersInjector<RestaurantFilterActivity> {
  private final Provider<FilterPresenter> presenterProvider;

  private final Provider<KitchenTypeAdapter> adapterProvider;

  public RestaurantFilterActivityMembersInjector(Provider<FilterPresenter> presenterProvider,
      Provider<KitchenTypeAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RestaurantFilterActivity> create(
      Provider<FilterPresenter> presenterProvider, Provider<KitchenTypeAdapter> adapterProvider) {
    return new RestaurantFilterActivityMembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RestaurantFilterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before the adapter, and each field gets one value from its own
    // provider.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
