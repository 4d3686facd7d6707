package ru.cynetro.foodle.ui.common;

import d.b.MembersInjectors;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

/**
 * Despite the class name, this factory produces BasketPresenter. Each get() builds a new
 * presenter, queries every provider at that moment, then applies the members injector before
 * returning.
 */
public final class MainPresenterFactory implements d.b.Factory<BasketPresenter> {
  private final d.MembersInjector<BasketPresenter> membersInjector;

  private final f.a.Provider<AppRepository> dataManagerProvider;

  private final f.a.Provider<LocalizedStrings> resourceManagerProvider;

  private final f.a.Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider;

  private final f.a.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider;

  private final f.a.Provider<MixpanelTracker> mixpanelTrackerProvider;

  private final f.a.Provider<FacebookAnalytics> facebookTrackerProvider;

  public MainPresenterFactory(d.MembersInjector<BasketPresenter> membersInjector,
      f.a.Provider<AppRepository> dataManagerProvider,
      f.a.Provider<LocalizedStrings> resourceManagerProvider,
      f.a.Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider,
      f.a.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider,
      f.a.Provider<MixpanelTracker> mixpanelTrackerProvider,
      f.a.Provider<FacebookAnalytics> facebookTrackerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.appsFlyerTrackerProvider = appsFlyerTrackerProvider;
    this.mixpanelTrackerProvider = mixpanelTrackerProvider;
    this.facebookTrackerProvider = facebookTrackerProvider;
  }

  public static d.b.Factory<BasketPresenter> create(d.MembersInjector<BasketPresenter> membersInjector,
      f.a.Provider<AppRepository> dataManagerProvider,
      f.a.Provider<LocalizedStrings> resourceManagerProvider,
      f.a.Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider,
      f.a.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider,
      f.a.Provider<MixpanelTracker> mixpanelTrackerProvider,
      f.a.Provider<FacebookAnalytics> facebookTrackerProvider) {
    return new MainPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, firebaseTrackerProvider, appsFlyerTrackerProvider, mixpanelTrackerProvider, facebookTrackerProvider);
  }

  @java.lang.Override
  public BasketPresenter get() {
    // Arguments are positional and must follow BasketPresenter's constructor order. That order is
    // repository, strings, then the Firebase, AppsFlyer, Mixpanel and Facebook trackers.
    return MembersInjectors.injectMembers(membersInjector, new BasketPresenter(dataManagerProvider.get(), resourceManagerProvider.get(), firebaseTrackerProvider.get(), appsFlyerTrackerProvider.get(), mixpanelTrackerProvider.get(), facebookTrackerProvider.get()));
  }
}
