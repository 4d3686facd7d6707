/*
 * A Dagger factory that builds ProfileEditPresenter instances. It holds providers for the
 * presenter's three constructor dependencies plus a members injector. get() asks each provider for
 * a value, constructs a presenter, and passes it through the injector before returning it.
 */
package ru.cynetro.foodle.ui.profileedit;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.util.ErrorHandler;

public final class ProfileEditPresenterFactory implements Factory<ProfileEditPresenter> {
  private final MembersInjector<ProfileEditPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  public ProfileEditPresenterFactory(
      MembersInjector<ProfileEditPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalizedStrings> resourceManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public ProfileEditPresenter get() {
    // Every call creates a new presenter. The providers are queried in constructor-parameter
    // order, and the injector runs on the fully constructed instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ProfileEditPresenter(
            dataManagerProvider.get(),
            errorHandlerProvider.get(),
            resourceManagerProvider.get()));
  }

  /**
   * A static entry point that does the same as the constructor and returns the factory typed as
   * Factory.
   */
  public static Factory<ProfileEditPresenter> create(
      MembersInjector<ProfileEditPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalizedStrings> resourceManagerProvider) {
    return new ProfileEditPresenterFactory(
        membersInjector, dataManagerProvider, errorHandlerProvider, resourceManagerProvider);
  }
}
