/*
 * A Dagger factory that builds a new CityAdapter on each get() call with the no-argument
 * constructor. It then runs the given members injector on that adapter before returning it.
 */
package ru.cynetro.foodle.ui.selectlocation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CityAdapterFactory implements Factory<CityAdapter> {
  private final MembersInjector<CityAdapter> membersInjector;

  public CityAdapterFactory(MembersInjector<CityAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static Factory<CityAdapter> create(
      MembersInjector<CityAdapter> membersInjector) {
    return new CityAdapterFactory(membersInjector);
  }

  @Override
  public CityAdapter get() {
    return MembersInjectors
        .injectMembers(membersInjector, new CityAdapter());
  }
}
