/*
 * Dagger factory that builds a new BannerPresenter on every get() from the repository provider. It
 * then runs the members injector on it and returns that same instance; create is the static
 * counterpart of the constructor.
 */
package ru.cynetro.foodle.ui.banner;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import ru.cynetro.foodle.domain.AppRepository;

public final class BannerPresenterFactory implements Factory<BannerPresenter> {
  private final MembersInjector<BannerPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  public BannerPresenterFactory(MembersInjector<BannerPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BannerPresenter get() {
    return MembersInjectors.injectMembers(membersInjector,
        new BannerPresenter(dataManagerProvider.get()));
  }

  public static Factory<BannerPresenter> create(
      MembersInjector<BannerPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider) {
    return new BannerPresenterFactory(membersInjector, dataManagerProvider);
  }
}
