/*
 * Dagger factory for ProfileCardsAdapter. Each get call constructs a new adapter with the
 * no-argument constructor, runs the stored members injector on it, and returns the injected
 * instance. create is the static way to build the factory.
 */
package ru.cynetro.foodle.ui.profile;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProfileCardsAdapterFactory implements Factory<ProfileCardsAdapter> {
  private final MembersInjector<ProfileCardsAdapter> membersInjector;

  public ProfileCardsAdapterFactory(MembersInjector<ProfileCardsAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ProfileCardsAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new ProfileCardsAdapter());
  }

  public static Factory<ProfileCardsAdapter> create(
      MembersInjector<ProfileCardsAdapter> membersInjector) {
    return new ProfileCardsAdapterFactory(membersInjector);
  }
}
