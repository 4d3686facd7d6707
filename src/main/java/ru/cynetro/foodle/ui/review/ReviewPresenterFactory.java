/*
 * Builds a ReviewPresenter for Dagger. Each get() constructs a new presenter from the current
 * repository and error-handler providers, passes it through the members injector and returns it.
 * create is a static shorthand for the constructor.
 */
package ru.cynetro.foodle.ui.review;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class ReviewPresenterFactory implements Factory<ReviewPresenter> {
  private final MembersInjector<ReviewPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ReviewPresenterFactory(
      MembersInjector<ReviewPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ReviewPresenter get() {
    // Both providers are called on every get, so two calls give two presenters. Member injection
    // runs after construction, once both final fields have been assigned.
    return MembersInjectors.injectMembers(membersInjector, new ReviewPresenter(dataManagerProvider.get(), errorHandlerProvider.get()));
  }

  public static Factory<ReviewPresenter> create(
      MembersInjector<ReviewPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ReviewPresenterFactory(membersInjector, dataManagerProvider, errorHandlerProvider);
  }
}
