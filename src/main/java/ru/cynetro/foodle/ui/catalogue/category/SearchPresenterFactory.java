/*
 * Builds SearchPresenter instances for dagger. Each get call takes a repository and a
 * LocalizedStrings from the providers, constructs a new presenter with them, then runs the members
 * injector on it before returning it. No instance is cached here, so every get yields a separate
 * presenter.
 */
package ru.cynetro.foodle.ui.catalogue.category;

import dagger.internal.MembersInjectors;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class SearchPresenterFactory implements dagger.internal.Factory<SearchPresenter> {
  private final dagger.MembersInjector<SearchPresenter> membersInjector;

  private final javax.inject.Provider<AppRepository> dataManagerProvider;

  private final javax.inject.Provider<LocalizedStrings> resourceManagerProvider;

  public SearchPresenterFactory(dagger.MembersInjector<SearchPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static dagger.internal.Factory<SearchPresenter> create(dagger.MembersInjector<SearchPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
    return new SearchPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider);
  }

  @java.lang.Override
  public SearchPresenter get() {
    // The constructor runs first and the members injector runs on the finished object, so injected
    // members are set after construction. MembersInjectors.injectMembers hands back the same
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new SearchPresenter(dataManagerProvider.get(), resourceManagerProvider.get()));
  }
}
