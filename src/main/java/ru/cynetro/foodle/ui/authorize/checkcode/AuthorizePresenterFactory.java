/*
 * Builds AuthorizePresenter instances for dependency injection. It holds one provider per
 * constructor argument plus a members injector. Each get call reads every provider, constructs a
 * new presenter from the results, runs the members injector on it and returns it.
 */
package ru.cynetro.foodle.ui.authorize.checkcode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class AuthorizePresenterFactory implements Factory<AuthorizePresenter> {
  /**
   * Applied to each freshly built presenter after construction, for any members injected outside
   * the constructor.
   */
  private final MembersInjector<AuthorizePresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  private final Provider<FirebaseAnalyticsTracker> firebaseProvider;

  private final Provider<AppsFlyerAnalytics> appsFlyerProvider;

  private final Provider<MixpanelTracker> mixpanelProvider;

  private final Provider<FacebookAnalytics> facebookProvider;

  public AuthorizePresenterFactory(MembersInjector<AuthorizePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<FirebaseAnalyticsTracker> firebaseProvider,
      Provider<AppsFlyerAnalytics> appsFlyerProvider, Provider<MixpanelTracker> mixpanelProvider,
      Provider<FacebookAnalytics> facebookProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.firebaseProvider = firebaseProvider;
    this.appsFlyerProvider = appsFlyerProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.facebookProvider = facebookProvider;
  }

  /**
   * Static entry point that only wraps the given injector and providers in a new factory; nothing
   * is read from them until get is called.
   */
  public static Factory<AuthorizePresenter> create(
      MembersInjector<AuthorizePresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<FirebaseAnalyticsTracker> firebaseProvider,
      Provider<AppsFlyerAnalytics> appsFlyerProvider, Provider<MixpanelTracker> mixpanelProvider,
      Provider<FacebookAnalytics> facebookProvider) {
    return new AuthorizePresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, firebaseProvider, appsFlyerProvider, mixpanelProvider, facebookProvider);
  }

  @Override
  public AuthorizePresenter get() {
    // Provider values are fetched on every call in constructor order, so whether collaborators are
    // shared across presenters depends on the providers. The presenter constructor rejects a null
    // from any of them.
    return MembersInjectors.injectMembers(membersInjector, new AuthorizePresenter(dataManagerProvider.get(), resourceManagerProvider.get(), firebaseProvider.get(), appsFlyerProvider.get(), mixpanelProvider.get(), facebookProvider.get()));
  }
}
