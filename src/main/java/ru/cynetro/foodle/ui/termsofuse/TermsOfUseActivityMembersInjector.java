/*
 * Sets a TermsOfUseActivity's public presenter field from a provider, serving as its Dagger
 * MembersInjector.
 */
package ru.cynetro.foodle.ui.termsofuse;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TermsOfUseActivityMembersInjector implements MembersInjector<TermsOfUseActivity> {
  private final Provider<TermsOfUsePresenter> presenterProvider;

  public TermsOfUseActivityMembersInjector(Provider<TermsOfUsePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsOfUseActivity> create(
      Provider<TermsOfUsePresenter> presenterProvider) {
    return new TermsOfUseActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TermsOfUseActivity instance) {
    // Null targets fail with NullPointerException; each call takes a new value from the provider,
    // which TermsOfUseActivity later reads through getPresenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
