/*
 * Builds a new FavoritesFoodPresenter on every get call. It takes the repository and the error
 * handler from their providers, passes them to the constructor, and then runs the members injector
 * on the finished instance before returning it. Constructor arguments are therefore resolved
 * before any injected members.
 */
package ru.cynetro.foodle.ui.favorite;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class FavoritesFoodPresenterFactory implements Factory<FavoritesFoodPresenter> {
  private final MembersInjector<FavoritesFoodPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public FavoritesFoodPresenterFactory(MembersInjector<FavoritesFoodPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static Factory<FavoritesFoodPresenter> create(
      MembersInjector<FavoritesFoodPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new FavoritesFoodPresenterFactory(membersInjector, dataManagerProvider, errorHandlerProvider);
  }

  @Override
  public FavoritesFoodPresenter get() {
    MembersInjector<FavoritesFoodPresenter> target = membersInjector;
    // The provider calls happen here, once per get, so each presenter receives whatever instances
    // the providers return at that moment.
    FavoritesFoodPresenter instance = new FavoritesFoodPresenter(dataManagerProvider.get(), errorHandlerProvider.get());
    MembersInjectors.injectMembers(target, instance);
    return (FavoritesFoodPresenter) instance;
  }
}
