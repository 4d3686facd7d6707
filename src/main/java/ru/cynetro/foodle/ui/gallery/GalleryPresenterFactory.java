package ru.cynetro.foodle.ui.gallery;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

/**
 * Builds a new GalleryPresenter on every get(). Providers are read each time, so this factory
 * caches nothing.
 */
public final class GalleryPresenterFactory implements d.b.b_2<GalleryPresenter> {
    private final f.a.a_2<AppRepository> dataManagerProvider;
    private final f.a.a_2<AppsFlyerAnalytics> appsFlyerProvider;
    private final f.a.a_2<FirebaseAnalyticsTracker> firebaseProvider;
    private final f.a.a_2<FacebookAnalytics> facebookProvider;
    private final d.a_2<GalleryPresenter> membersInjector;
    private final f.a.a_2<MixpanelTracker> mixpanelProvider;
    private final f.a.a_2<LocalizedStrings> resourceManagerProvider;

    /**
     * Parameter order must match create(); resourceManager comes second, as in the
     * GalleryPresenter constructor.
     */
    public GalleryPresenterFactory(d.a_2<GalleryPresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<LocalizedStrings> resourceManagerProvider, f.a.a_2<AppsFlyerAnalytics> appsFlyerProvider, f.a.a_2<MixpanelTracker> mixpanelProvider, f.a.a_2<FirebaseAnalyticsTracker> firebaseProvider, f.a.a_2<FacebookAnalytics> facebookProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
        this.mixpanelProvider = mixpanelProvider;
        this.firebaseProvider = firebaseProvider;
        this.facebookProvider = facebookProvider;
    }

    public static d.b.b_2<GalleryPresenter> create(d.a_2<GalleryPresenter> membersInjector,
                                                   f.a.a_2<AppRepository> dataManagerProvider,
                                                   f.a.a_2<LocalizedStrings> resourceManagerProvider,
                                                   f.a.a_2<AppsFlyerAnalytics> appsFlyerProvider,
                                                   f.a.a_2<MixpanelTracker> mixpanelProvider,
                                                   f.a.a_2<FirebaseAnalyticsTracker> firebaseProvider,
                                                   f.a.a_2<FacebookAnalytics> facebookProvider) {
        return new GalleryPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider, appsFlyerProvider, mixpanelProvider, firebaseProvider, facebookProvider);
    }

    @Override
    public GalleryPresenter get() {
        // Provider order follows the GalleryPresenter constructor: repository, strings, AppsFlyer,
        // Mixpanel, Firebase, Facebook.
        GalleryPresenter presenter = new GalleryPresenter(this.dataManagerProvider.get(), this.resourceManagerProvider.get(), this.appsFlyerProvider.get(), this.mixpanelProvider.get(), this.firebaseProvider.get(), this.facebookProvider.get());
        // Runs after construction, so the constructor-assigned fields are already set when the
        // injector gets the instance.
        d.b.c_2.a(this.membersInjector, presenter);
        return presenter;
    }
}
