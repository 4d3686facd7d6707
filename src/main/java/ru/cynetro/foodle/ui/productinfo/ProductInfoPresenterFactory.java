/*
 * Builds a ProductInfoPresenter for Dagger by taking one value from each of five providers,
 * passing them to the constructor and then running the members injector on the new object. create
 * and the constructor only store the six collaborators, and all the work happens in get. Each get
 * call constructs a separate presenter. The providers are read in the constructor's parameter
 * order: data source, strings, Firebase, AppsFlyer, Facebook.
 */
package ru.cynetro.foodle.ui.productinfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class ProductInfoPresenterFactory implements Factory<ProductInfoPresenter> {
    /**
     * Runs on each presenter after construction to fill any injected members it declares.
     */
    private final MembersInjector<ProductInfoPresenter> membersInjector;

    private final Provider<AppRepository> dataManagerProvider;

    private final Provider<LocalizedStrings> resourceManagerProvider;

    private final Provider<FirebaseAnalyticsTracker> firebaseProvider;

    private final Provider<AppsFlyerAnalytics> appsFlyerProvider;

    private final Provider<FacebookAnalytics> facebookProvider;

    public ProductInfoPresenterFactory(MembersInjector<ProductInfoPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<LocalizedStrings> resourceManagerProvider, Provider<FirebaseAnalyticsTracker> firebaseProvider, Provider<AppsFlyerAnalytics> appsFlyerProvider, Provider<FacebookAnalytics> facebookProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.firebaseProvider = firebaseProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.facebookProvider = facebookProvider;
    }

    /**
     * Static entry point with the constructor's parameters; each call returns a separate factory.
     */
    public static Factory<ProductInfoPresenter> create(MembersInjector<ProductInfoPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<LocalizedStrings> resourceManagerProvider, Provider<FirebaseAnalyticsTracker> firebaseProvider, Provider<AppsFlyerAnalytics> appsFlyerProvider, Provider<FacebookAnalytics> facebookProvider) {
        return new ProductInfoPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, firebaseProvider, appsFlyerProvider, facebookProvider);
    }

    @Override
    public ProductInfoPresenter get() {
        // Construction happens first so the injector receives a fully built object, and
        // injectMembers returns that same presenter to the caller.
        return MembersInjectors.injectMembers(this.membersInjector, new ProductInfoPresenter(dataManagerProvider.get(), resourceManagerProvider.get(), firebaseProvider.get(), appsFlyerProvider.get(), facebookProvider.get()));
    }
}
