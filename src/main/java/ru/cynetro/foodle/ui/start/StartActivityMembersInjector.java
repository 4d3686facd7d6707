/*
 * Sets a StartActivity's presenter field from a presenter provider, acting as its Dagger
 * MembersInjector; create is a static shorthand for the constructor.
 */
package ru.cynetro.foodle.ui.start;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector<StartActivity> {
  private final Provider<StartPresenter> presenterProvider;

  public StartActivityMembersInjector(Provider<StartPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<StartPresenter> presenterProvider) {
    return new StartActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // A null target throws NullPointerException at once; otherwise the provider is asked afresh on
    // every call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
