/*
 * Supplies CataloguePresenter instances. Each get() pulls the repository, the three analytics
 * trackers and the localized strings from their providers, constructs a new presenter with them,
 * and then runs the members injector on it. Because the presenter subscribes to its search relay
 * in its constructor, every instance starts its own debounced subscription.
 */
package ru.cynetro.foodle.ui.catalogue;

import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class CataloguePresenter_Factory implements dagger.internal.Factory<CataloguePresenter> {
  private final dagger.MembersInjector<CataloguePresenter> membersInjector;

  private final javax.inject.Provider<AppRepository> dataManagerProvider;

  private final javax.inject.Provider<FirebaseAnalyticsTracker> firebaseProvider;

  private final javax.inject.Provider<MixpanelTracker> mixpanelProvider;

  private final javax.inject.Provider<FacebookAnalytics> facebookProvider;

  private final javax.inject.Provider<LocalizedStrings> resourceManagerProvider;

  public CataloguePresenter_Factory(
      dagger.MembersInjector<CataloguePresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<FirebaseAnalyticsTracker> firebaseProvider,
      javax.inject.Provider<MixpanelTracker> mixpanelProvider,
      javax.inject.Provider<FacebookAnalytics> facebookProvider,
      javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.firebaseProvider = firebaseProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.facebookProvider = facebookProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public CataloguePresenter get() {
    // Providers are called in constructor-parameter order, with one get() each per presenter.
    CataloguePresenter presenter =
        new CataloguePresenter(
            dataManagerProvider.get(),
            firebaseProvider.get(),
            mixpanelProvider.get(),
            facebookProvider.get(),
            resourceManagerProvider.get());
    // Member injection follows construction, so fields it sets are not yet available to the
    // constructor.
    dagger.internal.MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  /**
   * Static entry point equivalent to the constructor; it stores the providers and calls none of
   * them.
   */
  public static dagger.internal.Factory<CataloguePresenter> create(
      dagger.MembersInjector<CataloguePresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<FirebaseAnalyticsTracker> firebaseProvider,
      javax.inject.Provider<MixpanelTracker> mixpanelProvider,
      javax.inject.Provider<FacebookAnalytics> facebookProvider,
      javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
    return new CataloguePresenter_Factory(
        membersInjector,
        dataManagerProvider,
        firebaseProvider,
        mixpanelProvider,
        facebookProvider,
        resourceManagerProvider);
  }
}
