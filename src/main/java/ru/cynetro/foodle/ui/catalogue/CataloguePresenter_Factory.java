package ru.cynetro.foodle.ui.catalogue;

import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

/**
 * Builds a CataloguePresenter from its providers, then applies members injection to it.
 */
public final class CataloguePresenter_Factory implements d.b.b_2<CataloguePresenter> {
  private final d.a_2<CataloguePresenter> membersInjector;

  private final f.a.a_2<AppRepository> dataManagerProvider;

  private final f.a.a_2<FirebaseAnalyticsTracker> firebaseProvider;

  private final f.a.a_2<MixpanelTracker> mixpanelProvider;

  private final f.a.a_2<FacebookAnalytics> facebookProvider;

  private final f.a.a_2<LocalizedStrings> resourceManagerProvider;

  public CataloguePresenter_Factory(
      d.a_2<CataloguePresenter> membersInjector,
      f.a.a_2<AppRepository> dataManagerProvider,
      f.a.a_2<FirebaseAnalyticsTracker> firebaseProvider,
      f.a.a_2<MixpanelTracker> mixpanelProvider,
      f.a.a_2<FacebookAnalytics> facebookProvider,
      f.a.a_2<LocalizedStrings> resourceManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.firebaseProvider = firebaseProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.facebookProvider = facebookProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public CataloguePresenter get() {
    // Every get() creates a new presenter and calls each provider once. The constructor already
    // subscribes to the query stream.
    CataloguePresenter presenter =
        new CataloguePresenter(
            dataManagerProvider.get(),
            firebaseProvider.get(),
            mixpanelProvider.get(),
            facebookProvider.get(),
            resourceManagerProvider.get());
    // Injected members are set only after construction, so the constructor cannot rely on them.
    d.b.c_2.a(membersInjector, presenter);
    return presenter;
  }

  public static d.b.b_2<CataloguePresenter> create(
      d.a_2<CataloguePresenter> membersInjector,
      f.a.a_2<AppRepository> dataManagerProvider,
      f.a.a_2<FirebaseAnalyticsTracker> firebaseProvider,
      f.a.a_2<MixpanelTracker> mixpanelProvider,
      f.a.a_2<FacebookAnalytics> facebookProvider,
      f.a.a_2<LocalizedStrings> resourceManagerProvider) {
    return new CataloguePresenter_Factory(
        membersInjector,
        dataManagerProvider,
        firebaseProvider,
        mixpanelProvider,
        facebookProvider,
        resourceManagerProvider);
  }
}
