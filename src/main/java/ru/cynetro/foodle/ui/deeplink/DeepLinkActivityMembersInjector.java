/*
 * Dagger members injector that sets DeepLinkActivity's public presenter field from a provider.
 * create is a static shorthand for the constructor. injectMembers throws NullPointerException on a
 * null target before it asks the provider for anything.
 */
package ru.cynetro.foodle.ui.deeplink;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkActivityMembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<DeepLinkPresenter> presenterProvider;

  public DeepLinkActivityMembersInjector(Provider<DeepLinkPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeepLinkActivity> create(Provider<DeepLinkPresenter> presenterProvider) {
    return new DeepLinkActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so its scoping decides whether activities share one
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
