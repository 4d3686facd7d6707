/*
 * Dagger member injector that sets a BannerActivity's presenter field from the provider on each
 * injectMembers call and rejects a null target with NullPointerException; create wraps the
 * constructor.
 */
package ru.cynetro.foodle.ui.banner;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BannerActivityMembersInjector implements MembersInjector<BannerActivity> {
  private final Provider<BannerPresenter> presenterProvider;

  public BannerActivityMembersInjector(Provider<BannerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BannerActivity> create(Provider<BannerPresenter> presenterProvider) {
    return new BannerActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BannerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
