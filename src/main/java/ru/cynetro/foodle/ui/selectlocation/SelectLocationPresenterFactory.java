/*
 * A Dagger factory for SelectLocationPresenter. Each get() call fetches a repository, localized
 * strings and AppsFlyer analytics from their providers and passes them to the presenter's
 * constructor. It then runs the members injector on the new instance. Providers are asked again on
 * every call, so the factory does not cache a presenter between calls.
 */
package ru.cynetro.foodle.ui.selectlocation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class SelectLocationPresenterFactory implements Factory<SelectLocationPresenter> {
  private final MembersInjector<SelectLocationPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  private final Provider<AppsFlyerAnalytics> appsFlyerProvider;

  public SelectLocationPresenterFactory(MembersInjector<SelectLocationPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<AppsFlyerAnalytics> appsFlyerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.appsFlyerProvider = appsFlyerProvider;
  }

  public static Factory<SelectLocationPresenter> create(
      MembersInjector<SelectLocationPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<AppsFlyerAnalytics> appsFlyerProvider) {
    return new SelectLocationPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, appsFlyerProvider);
  }

  @Override
  public SelectLocationPresenter get() {
    // Constructor dependencies are resolved first; member injection runs only on the fully built
    // presenter.
    return MembersInjectors
        .injectMembers(membersInjector, new SelectLocationPresenter(
            dataManagerProvider.get(),
            resourceManagerProvider.get(),
            appsFlyerProvider.get()));
  }
}
