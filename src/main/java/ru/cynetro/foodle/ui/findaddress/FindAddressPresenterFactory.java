/*
 * Builds FindAddressPresenter instances for Dagger. On every get call it takes one value from each
 * of eight providers, passes them by position to the presenter constructor, then runs the members
 * injector on the new object before returning it. The providers are stored once at construction
 * and never change, so each get yields a new presenter whose dependencies are whatever the
 * providers hand back. create is a static shorthand for the constructor, with the same argument
 * order.
 */
package ru.cynetro.foodle.ui.findaddress;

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
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class FindAddressPresenterFactory implements Factory<FindAddressPresenter> {
  /**
   * Runs after the constructor, so any field or method injection on the presenter happens once the
   * constructor arguments are already set.
   */
  private final MembersInjector<FindAddressPresenter> membersInjector;

  /**
   * The eight provider fields below are matched to the presenter constructor by position, not by
   * name; for example, mapperProvider supplies the TimeManager, which is the third argument.
   */
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<LocalizedStrings> configProvider;

  private final Provider<TimeManager> mapperProvider;

  private final Provider<FirebaseAnalyticsTracker> apiProvider;

  private final Provider<AppsFlyerAnalytics> storageProvider;

  private final Provider<MixpanelTracker> geocoderProvider;

  private final Provider<FacebookAnalytics> resultsProvider;

  private final Provider<PaymentRepository> schedulersProvider;

  public FindAddressPresenterFactory(
      MembersInjector<FindAddressPresenter> membersInjector,
      Provider<AppRepository> repositoryProvider,
      Provider<LocalizedStrings> configProvider,
      Provider<TimeManager> mapperProvider,
      Provider<FirebaseAnalyticsTracker> apiProvider,
      Provider<AppsFlyerAnalytics> storageProvider,
      Provider<MixpanelTracker> geocoderProvider,
      Provider<FacebookAnalytics> resultsProvider,
      Provider<PaymentRepository> schedulersProvider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.mapperProvider = mapperProvider;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.geocoderProvider = geocoderProvider;
    this.resultsProvider = resultsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public FindAddressPresenter get() {
    // MembersInjectors.injectMembers hands the newly built presenter to membersInjector and
    // returns that same instance, so callers get an already injected object.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FindAddressPresenter(
            repositoryProvider.get(),
            configProvider.get(),
            mapperProvider.get(),
            apiProvider.get(),
            storageProvider.get(),
            geocoderProvider.get(),
            resultsProvider.get(),
            schedulersProvider.get()));
  }

  /**
   * The parameter order here must stay in step with the constructor's, because both take the same
   * types in the same order.
   */
  public static Factory<FindAddressPresenter> create(
      MembersInjector<FindAddressPresenter> membersInjector,
      Provider<AppRepository> repositoryProvider,
      Provider<LocalizedStrings> configProvider,
      Provider<TimeManager> mapperProvider,
      Provider<FirebaseAnalyticsTracker> apiProvider,
      Provider<AppsFlyerAnalytics> storageProvider,
      Provider<MixpanelTracker> geocoderProvider,
      Provider<FacebookAnalytics> resultsProvider,
      Provider<PaymentRepository> schedulersProvider) {
    return new FindAddressPresenterFactory(
        membersInjector,
        repositoryProvider,
        configProvider,
        mapperProvider,
        apiProvider,
        storageProvider,
        geocoderProvider,
        resultsProvider,
        schedulersProvider);
  }
}
