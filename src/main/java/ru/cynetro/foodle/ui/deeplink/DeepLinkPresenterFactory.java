/*
 * Dagger factory that makes a DeepLinkPresenter on each get. It takes a repository from its
 * provider and passes it to the constructor. It then runs the members injector over the new object
 * and returns it.
 */
package ru.cynetro.foodle.ui.deeplink;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;

public final class DeepLinkPresenterFactory implements Factory<DeepLinkPresenter> {
  private final MembersInjector<DeepLinkPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  public DeepLinkPresenterFactory(
      MembersInjector<DeepLinkPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DeepLinkPresenter get() {
    // Construction comes first so that the injector works on a finished object. injectMembers
    // returns that same presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new DeepLinkPresenter(dataManagerProvider.get()));
  }

  public static Factory<DeepLinkPresenter> create(
      MembersInjector<DeepLinkPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider) {
    return new DeepLinkPresenterFactory(membersInjector, dataManagerProvider);
  }
}
