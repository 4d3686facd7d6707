/*
 * Dagger factory for RestaurantAdapter: get builds a new adapter around a Placeholder taken from
 * the provider, runs the members injector on it and returns that same instance.
 */
package ru.cynetro.foodle.ui.restaurantslist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.ui.common.Placeholder;

public final class RestaurantsListFactory implements Factory<RestaurantAdapter> {
  private final MembersInjector<RestaurantAdapter> membersInjector;

  private final Provider<Placeholder> provider;

  public RestaurantsListFactory(
      MembersInjector<RestaurantAdapter> membersInjector, Provider<Placeholder> provider) {
    this.membersInjector = membersInjector;
    this.provider = provider;
  }

  public static Factory<RestaurantAdapter> create(
      MembersInjector<RestaurantAdapter> membersInjector, Provider<Placeholder> provider) {
    return new RestaurantsListFactory(membersInjector, provider);
  }

  @Override
  public RestaurantAdapter get() {
    // Construction comes first and field injection second, so injected fields are not yet set
    // while the RestaurantAdapter constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new RestaurantAdapter(provider.get()));
  }
}
