/*
 * Dagger factory that builds an IntroPresenter with an AppRepository from its provider and then
 * applies the members injector. Every call to get() returns a new presenter.
 */
package ru.cynetro.foodle.ui.intro;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;

public final class IntroPresenterFactory implements Factory<IntroPresenter> {
  private final MembersInjector<IntroPresenter> introPresenterMembersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  public IntroPresenterFactory(MembersInjector<IntroPresenter> introPresenterMembersInjector,
      Provider<AppRepository> dataManagerProvider) {
    this.introPresenterMembersInjector = introPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public IntroPresenter get() {
    // The repository is fetched from its provider on every get(), and constructor injection runs
    // before members injection.
    return MembersInjectors.injectMembers(introPresenterMembersInjector, new IntroPresenter(dataManagerProvider.get()));
  }

  public static Factory<IntroPresenter> create(
      MembersInjector<IntroPresenter> introPresenterMembersInjector,
      Provider<AppRepository> dataManagerProvider) {
    return new IntroPresenterFactory(introPresenterMembersInjector, dataManagerProvider);
  }
}
