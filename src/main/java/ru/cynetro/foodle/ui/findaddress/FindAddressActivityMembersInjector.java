/*
 * Sets the presenter field of a FindAddressActivity from a Provider and throws
 * NullPointerException for a null activity; create and the constructor build the same injector.
 */
package ru.cynetro.foodle.ui.findaddress;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindAddressActivityMembersInjector implements MembersInjector<FindAddressActivity> {
  private final Provider<FindAddressPresenter> presenterProvider;

  public FindAddressActivityMembersInjector(Provider<FindAddressPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FindAddressActivity> create(
      Provider<FindAddressPresenter> presenterProvider) {
    return new FindAddressActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FindAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same activity twice reassigns its
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
