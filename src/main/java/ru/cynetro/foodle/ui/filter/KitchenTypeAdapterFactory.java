/*
 * Provides a new KitchenTypeAdapter on each get. It constructs the adapter with no arguments,
 * applies the stored members injector, and returns the adapter, so two get calls never return the
 * same instance.
 */
package ru.cynetro.foodle.ui.filter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class KitchenTypeAdapterFactory implements Factory<KitchenTypeAdapter> {
  private final MembersInjector<KitchenTypeAdapter> membersInjector;

  public KitchenTypeAdapterFactory(MembersInjector<KitchenTypeAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static Factory<KitchenTypeAdapter> create(
      MembersInjector<KitchenTypeAdapter> membersInjector) {
    return new KitchenTypeAdapterFactory(membersInjector);
  }

  @Override
  public KitchenTypeAdapter get() {
    MembersInjector<KitchenTypeAdapter> target = membersInjector;
    KitchenTypeAdapter instance = new KitchenTypeAdapter();
    MembersInjectors.injectMembers(target, instance);
    return (KitchenTypeAdapter) instance;
  }
}
