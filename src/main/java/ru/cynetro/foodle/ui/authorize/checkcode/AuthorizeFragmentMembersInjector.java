/*
 * Injects a CheckCodeFragment's presenter field from a provider of AuthorizePresenter. Create
 * wraps the provider, and each injectMembers call rejects a null fragment with
 * NullPointerException, then asks the provider for a presenter and assigns it.
 */
package ru.cynetro.foodle.ui.authorize.checkcode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizeFragmentMembersInjector implements MembersInjector<CheckCodeFragment> {
  private final Provider<AuthorizePresenter> presenterProvider;

  public AuthorizeFragmentMembersInjector(Provider<AuthorizePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckCodeFragment> create(
      Provider<AuthorizePresenter> presenterProvider) {
    return new AuthorizeFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CheckCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each fragment gets a fresh presenter depends on the provider that was passed in.
    instance.presenter = presenterProvider.get();
  }
}
