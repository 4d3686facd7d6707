/*
 * Supplies BasketPresenter instances for dagger, taking the repository, LocalizedStrings and four
 * analytics trackers (Firebase, AppsFlyer, Mixpanel, Facebook) from providers. Each get call pulls
 * one value from every provider and passes them in that order to the BasketPresenter constructor.
 * It then runs the members injector on the result and returns it. Nothing is cached, so every get
 * gives a new presenter and asks all six providers again.
 */
package ru.cynetro.foodle.ui.common;

import dagger.internal.MembersInjectors;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class MainPresenterFactory implements dagger.internal.Factory<BasketPresenter> {
  private final dagger.MembersInjector<BasketPresenter> membersInjector;

  private final javax.inject.Provider<AppRepository> dataManagerProvider;

  private final javax.inject.Provider<LocalizedStrings> resourceManagerProvider;

  private final javax.inject.Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider;

  private final javax.inject.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider;

  private final javax.inject.Provider<MixpanelTracker> mixpanelTrackerProvider;

  private final javax.inject.Provider<FacebookAnalytics> facebookTrackerProvider;

  public MainPresenterFactory(dagger.MembersInjector<BasketPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<LocalizedStrings> resourceManagerProvider,
      javax.inject.Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider,
      javax.inject.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider,
      javax.inject.Provider<MixpanelTracker> mixpanelTrackerProvider,
      javax.inject.Provider<FacebookAnalytics> facebookTrackerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.appsFlyerTrackerProvider = appsFlyerTrackerProvider;
    this.mixpanelTrackerProvider = mixpanelTrackerProvider;
    this.facebookTrackerProvider = facebookTrackerProvider;
  }

  /**
   * Only wraps the providers in a new factory, and no provider is called until get runs.
   */
  public static dagger.internal.Factory<BasketPresenter> create(dagger.MembersInjector<BasketPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<LocalizedStrings> resourceManagerProvider,
      javax.inject.Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider,
      javax.inject.Provider<AppsFlyerAnalytics> appsFlyerTrackerProvider,
      javax.inject.Provider<MixpanelTracker> mixpanelTrackerProvider,
      javax.inject.Provider<FacebookAnalytics> facebookTrackerProvider) {
    return new MainPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, firebaseTrackerProvider, appsFlyerTrackerProvider, mixpanelTrackerProvider, facebookTrackerProvider);
  }

  @java.lang.Override
  public BasketPresenter get() {
    // The argument order must follow the BasketPresenter constructor. Each Provider's type pins
    // its slot, so swapping two arguments of different types would not compile.
    return MembersInjectors.injectMembers(membersInjector, new BasketPresenter(dataManagerProvider.get(), resourceManagerProvider.get(), firebaseTrackerProvider.get(), appsFlyerTrackerProvider.get(), mixpanelTrackerProvider.get(), facebookTrackerProvider.get()));
  }
}
