/*
 * A Dagger members injector that gives a ProfileEditActivity its presenter by writing the
 * activity's presenter field from a stored provider.
 */
package ru.cynetro.foodle.ui.profileedit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileEditActivityMembersInjector
    implements MembersInjector<ProfileEditActivity> {
  private final Provider<ProfileEditPresenter> presenterProvider;

  public ProfileEditActivityMembersInjector(Provider<ProfileEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileEditActivity> create(
      Provider<ProfileEditPresenter> presenterProvider) {
    return new ProfileEditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches a value from the provider. Whether that value is a new or a shared
    // presenter depends on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }
}
