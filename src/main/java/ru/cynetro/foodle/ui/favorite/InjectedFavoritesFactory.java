/*
 * Creates a new FavoriteRestaurantAdapter with its no-argument constructor on every get and runs
 * the stored members injector on it before returning. Each caller therefore receives a separate
 * adapter with its injected fields already set.
 */
package ru.cynetro.foodle.ui.favorite;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InjectedFavoritesFactory implements Factory<FavoriteRestaurantAdapter> {
  private final MembersInjector<FavoriteRestaurantAdapter> membersInjector;

  public InjectedFavoritesFactory(MembersInjector<FavoriteRestaurantAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static Factory<FavoriteRestaurantAdapter> create(
      MembersInjector<FavoriteRestaurantAdapter> membersInjector) {
    return new InjectedFavoritesFactory(membersInjector);
  }

  @Override
  public FavoriteRestaurantAdapter get() {
    MembersInjector<FavoriteRestaurantAdapter> target = membersInjector;
    FavoriteRestaurantAdapter instance = new FavoriteRestaurantAdapter();
    // Injection runs after construction, so the injected fields are not yet set while the
    // constructor runs.
    MembersInjectors.injectMembers(target, instance);
    return (FavoriteRestaurantAdapter) instance;
  }
}
