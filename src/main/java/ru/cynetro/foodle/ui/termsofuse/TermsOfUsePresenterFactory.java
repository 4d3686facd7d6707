/*
 * Builds a new TermsOfUsePresenter on each get from an AppRepository provider and a
 * LocalizedStrings provider, then applies the members injector to it before returning.
 */
package ru.cynetro.foodle.ui.termsofuse;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class TermsOfUsePresenterFactory implements Factory<TermsOfUsePresenter> {
  private final MembersInjector<TermsOfUsePresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  public TermsOfUsePresenterFactory(MembersInjector<TermsOfUsePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider) {
    // Providers are kept rather than resolved, so each get asks them again.
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static Factory<TermsOfUsePresenter> create(
      MembersInjector<TermsOfUsePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider) {
    return new TermsOfUsePresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider);
  }

  @Override
  public TermsOfUsePresenter get() {
    MembersInjector<TermsOfUsePresenter> membersInjector = this.membersInjector;
    // Provider values go in the constructor's order, repository then strings; the constructor
    // rejects either being null.
    TermsOfUsePresenter instance = new TermsOfUsePresenter(dataManagerProvider.get(), resourceManagerProvider.get());
    // Members injection runs after construction, so anything it sets is absent during the
    // constructor.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
