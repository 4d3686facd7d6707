/*
 * Dagger member injector that fills the presenter field of a LoginFragment from the presenter
 * provider; create is the static counterpart of the constructor.
 */
package ru.cynetro.foodle.ui.authorize.login;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthorizeActivityMembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AuthorizePresenter> presenterProvider;

  public AuthorizeActivityMembersInjector(Provider<AuthorizePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AuthorizePresenter> presenterProvider) {
    return new AuthorizeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the fragment gets whatever instance the provider
    // supplies at that moment.
    instance.presenter = presenterProvider.get();
  }
}
