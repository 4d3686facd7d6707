/*
 * Builds a new GalleryPresenter on each get(). Every dependency is pulled from its Provider at
 * that moment and passed in the presenter's constructor order, and then membersInjector runs on
 * the new object. create is a static shortcut to the constructor. Neither the constructor nor
 * create resolves any provider; they only store them.
 */
package ru.cynetro.foodle.ui.gallery;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class GalleryPresenterFactory implements dagger.internal.Factory<GalleryPresenter> {
    private final javax.inject.Provider<AppRepository> dataManagerProvider;
    private final javax.inject.Provider<AppsFlyerAnalytics> appsFlyerProvider;
    private final javax.inject.Provider<FirebaseAnalyticsTracker> firebaseProvider;
    private final javax.inject.Provider<FacebookAnalytics> facebookProvider;
    /**
     * Applied after construction, so any members it injects see a fully built presenter.
     */
    private final dagger.MembersInjector<GalleryPresenter> membersInjector;
    private final javax.inject.Provider<MixpanelTracker> mixpanelProvider;
    private final javax.inject.Provider<LocalizedStrings> resourceManagerProvider;

    public GalleryPresenterFactory(dagger.MembersInjector<GalleryPresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<LocalizedStrings> resourceManagerProvider, javax.inject.Provider<AppsFlyerAnalytics> appsFlyerProvider, javax.inject.Provider<MixpanelTracker> mixpanelProvider, javax.inject.Provider<FirebaseAnalyticsTracker> firebaseProvider, javax.inject.Provider<FacebookAnalytics> facebookProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.mixpanelProvider = mixpanelProvider;
        this.firebaseProvider = firebaseProvider;
        this.facebookProvider = facebookProvider;
    }

    /**
     * Takes the providers in the same order as the constructor and forwards them unchanged.
     */
    public static dagger.internal.Factory<GalleryPresenter> create(dagger.MembersInjector<GalleryPresenter> membersInjector,
                                                   javax.inject.Provider<AppRepository> dataManagerProvider,
                                                   javax.inject.Provider<LocalizedStrings> resourceManagerProvider,
                                                   javax.inject.Provider<AppsFlyerAnalytics> appsFlyerProvider,
                                                   javax.inject.Provider<MixpanelTracker> mixpanelProvider,
                                                   javax.inject.Provider<FirebaseAnalyticsTracker> firebaseProvider,
                                                   javax.inject.Provider<FacebookAnalytics> facebookProvider) {
        return new GalleryPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, appsFlyerProvider, mixpanelProvider, firebaseProvider, facebookProvider);
    }

    @Override
    public GalleryPresenter get() {
        // Provider.get() runs on each call, so a provider that creates new objects gives each
        // presenter its own instance. The argument order must match GalleryPresenter's
        // constructor, which differs from the order of the field declarations.
        GalleryPresenter presenter = new GalleryPresenter(this.dataManagerProvider.get(), this.resourceManagerProvider.get(), this.appsFlyerProvider.get(), this.mixpanelProvider.get(), this.firebaseProvider.get(), this.facebookProvider.get());
        // Member injection comes after construction, and the same presenter object is returned.
        dagger.internal.MembersInjectors.injectMembers(this.membersInjector, presenter);
        return presenter;
    }
}
