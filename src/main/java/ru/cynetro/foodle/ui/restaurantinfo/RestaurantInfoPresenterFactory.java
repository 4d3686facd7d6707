/*
 * Builds RestaurantInfoPresenter objects for Dagger in two stages. get() first calls the
 * constructor with one value from each of six providers, then runs membersInjector on the result,
 * so constructor dependencies are in place before any member injection runs. Every call produces a
 * new presenter, and create() is simply a static way to build the factory.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class RestaurantInfoPresenterFactory implements Factory<RestaurantInfoPresenter> {
    private final MembersInjector<RestaurantInfoPresenter> membersInjector;
    /**
     * Field names do not describe what they hold. dataSourceProvider supplies LocalizedStrings,
     * while cacheProvider, settingsProvider and mapperProvider supply the three types from the
     * analytics package, and analyticsProvider supplies PaymentRepository.
     */
    private final Provider<AppRepository> repositoryProvider;
    private final Provider<LocalizedStrings> dataSourceProvider;
    private final Provider<MixpanelTracker> cacheProvider;
    private final Provider<FacebookAnalytics> settingsProvider;
    private final Provider<AppsFlyerAnalytics> mapperProvider;
    private final Provider<PaymentRepository> analyticsProvider;

    public RestaurantInfoPresenterFactory(MembersInjector<RestaurantInfoPresenter> membersInjector, Provider<AppRepository> repositoryProvider, Provider<LocalizedStrings> dataSourceProvider, Provider<MixpanelTracker> cacheProvider, Provider<FacebookAnalytics> settingsProvider, Provider<AppsFlyerAnalytics> mapperProvider, Provider<PaymentRepository> analyticsProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.mapperProvider = mapperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public RestaurantInfoPresenter get() {
        // Java evaluates arguments left to right, so the providers are asked in the order
        // repository, strings, the three analytics objects, then payments. A provider that throws
        // stops construction before membersInjector runs.
        RestaurantInfoPresenter instance = new RestaurantInfoPresenter(repositoryProvider.get(), dataSourceProvider.get(), cacheProvider.get(), settingsProvider.get(), mapperProvider.get(), analyticsProvider.get());
        MembersInjectors.injectMembers(membersInjector, instance);
        return instance;
    }

    public static Factory<RestaurantInfoPresenter> create(MembersInjector<RestaurantInfoPresenter> membersInjector, Provider<AppRepository> repositoryProvider, Provider<LocalizedStrings> dataSourceProvider, Provider<MixpanelTracker> cacheProvider, Provider<FacebookAnalytics> settingsProvider, Provider<AppsFlyerAnalytics> mapperProvider, Provider<PaymentRepository> analyticsProvider) {
        return new RestaurantInfoPresenterFactory(membersInjector, repositoryProvider, dataSourceProvider, cacheProvider, settingsProvider, mapperProvider, analyticsProvider);
    }
}
