/*
 * Dagger factory for AuthorizePresenter. Each get() pulls a repository and a localized-strings
 * object from their providers, constructs a new presenter and passes it through the members
 * injector before returning it.
 */
package ru.cynetro.foodle.ui.authorize.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class AuthorizePresenterFactory implements Factory<AuthorizePresenter> {
  private final MembersInjector<AuthorizePresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  public AuthorizePresenterFactory(
      MembersInjector<AuthorizePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * No instance is cached here, so every call yields a distinct presenter.
   * MembersInjectors.injectMembers returns the instance it was given, so field injection runs
   * after constructor injection.
   */
  @Override
  public AuthorizePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new AuthorizePresenter(
            dataManagerProvider.get(),
            resourceManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<AuthorizePresenter> create(
      MembersInjector<AuthorizePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider) {
    return new AuthorizePresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider);
  }
}
