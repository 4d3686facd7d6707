package ru.cynetro.foodle.ui.catalogue.category;

import d.b.MembersInjectors;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

/**
 * Builds a fresh SearchPresenter on every get(), reading both dependencies from their providers at
 * that moment. It then runs the members injector on the new presenter before returning it.
 */
public final class SearchPresenterFactory implements d.b.Factory<SearchPresenter> {
  private final d.MembersInjector<SearchPresenter> membersInjector;

  private final f.a.Provider<AppRepository> dataManagerProvider;

  private final f.a.Provider<LocalizedStrings> resourceManagerProvider;

  public SearchPresenterFactory(d.MembersInjector<SearchPresenter> membersInjector,
      f.a.Provider<AppRepository> dataManagerProvider,
      f.a.Provider<LocalizedStrings> resourceManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static d.b.Factory<SearchPresenter> create(d.MembersInjector<SearchPresenter> membersInjector,
      f.a.Provider<AppRepository> dataManagerProvider,
      f.a.Provider<LocalizedStrings> resourceManagerProvider) {
    return new SearchPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider);
  }

  @java.lang.Override
  public SearchPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SearchPresenter(dataManagerProvider.get(), resourceManagerProvider.get()));
  }
}
