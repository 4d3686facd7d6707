/*
 * Builds StartPresenter instances for Dagger: get pulls one value from each of seven providers,
 * passes them to the StartPresenter constructor, then runs the members injector over the new
 * object before returning it. The providers are held from construction on and queried again on
 * every get, so each call yields a fresh presenter, while whether the dependencies are shared is
 * up to the providers themselves.
 */
package ru.cynetro.foodle.ui.start;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class StartPresenterFactory implements Factory<StartPresenter> {
  /**
   * Applies any field or method injection StartPresenter needs beyond its constructor arguments.
   */
  private final MembersInjector<StartPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<PanelApiService> panelApiServiceProvider;

  private final Provider<FirebaseAnalyticsTracker> settingsProvider;

  private final Provider<AppsFlyerAnalytics> resourceProvider;

  private final Provider<MixpanelTracker> routerProvider;

  private final Provider<FacebookAnalytics> schedulersProvider;

  private final Provider<PaymentRepository> analyticsProvider;

  public StartPresenterFactory(MembersInjector<StartPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<PanelApiService> panelApiServiceProvider,
      Provider<FirebaseAnalyticsTracker> settingsProvider,
      Provider<AppsFlyerAnalytics> resourceProvider, Provider<MixpanelTracker> routerProvider,
      Provider<FacebookAnalytics> schedulersProvider,
      Provider<PaymentRepository> analyticsProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.panelApiServiceProvider = panelApiServiceProvider;
    this.settingsProvider = settingsProvider;
    this.resourceProvider = resourceProvider;
    this.routerProvider = routerProvider;
    this.schedulersProvider = schedulersProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static Factory<StartPresenter> create(
      MembersInjector<StartPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<PanelApiService> panelApiServiceProvider,
      Provider<FirebaseAnalyticsTracker> settingsProvider,
      Provider<AppsFlyerAnalytics> resourceProvider, Provider<MixpanelTracker> routerProvider,
      Provider<FacebookAnalytics> schedulersProvider,
      Provider<PaymentRepository> analyticsProvider) {
    return new StartPresenterFactory(membersInjector, dataManagerProvider, panelApiServiceProvider, settingsProvider, resourceProvider, routerProvider, schedulersProvider, analyticsProvider);
  }

  @Override
  public StartPresenter get() {
    MembersInjector<StartPresenter> membersInjector = this.membersInjector;
    // Every provider is queried exactly once per call, in the order StartPresenter's constructor
    // takes them: AppRepository first, PaymentRepository last.
    StartPresenter instance = new StartPresenter(dataManagerProvider.get(), panelApiServiceProvider.get(), settingsProvider.get(), resourceProvider.get(), routerProvider.get(), schedulersProvider.get(), analyticsProvider.get());
    // Injection runs only after the constructor returns, so members set here are not yet available
    // inside the constructor.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
