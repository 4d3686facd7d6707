/*
 * Holds the Application and builds the app-wide services. It exposes the Application as itself, as
 * a Context and through its Resources. It turns those, plus AppPreferences, an ApiService and an
 * UnauthorizedInterceptor, into analytics trackers, network services, a repository, string lookup
 * and a TimeManager. Each factory in this package calls one method here. The methods that use new
 * build a fresh object per call, and none of them caches its result.
 */
package ru.cynetro.foodle.di.providers;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.background.interceptor.UnauthorizedInterceptor;
import ru.cynetro.foodle.data.remote.ApiService;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.preferences.TimeManager;

public final class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Resources getResources() {
        // Resources are looked up on the Application on each call rather than stored.
        return application.getResources();
    }

    public Context getAppContext() {
        return application;
    }

    /**
     * Returns a new AppsFlyerAnalytics bound to the given Context on each call.
     */
    public AppsFlyerAnalytics provideStorageHelper(Context context) {
        return new AppsFlyerAnalytics(context);
    }

    public ApiService provideApiService(Context context,
                                        AppPreferences preferencesHelper,
                                        UnauthorizedInterceptor unauthorizedInterceptor) {
        return ApiService.Companion.createApiService(context, preferencesHelper, unauthorizedInterceptor);
    }

    /**
     * The repository receives exactly the preferences and ApiService the caller passes, so
     * whatever builds the ApiService sits upstream of this method.
     */
    public AppRepository provideDataRepository(AppPreferences preferencesHelper, ApiService apiService) {
        return new AppRepository(preferencesHelper, apiService);
    }

    public FirebaseAnalyticsTracker provideConnectivityMonitor(Context context) {
        return new FirebaseAnalyticsTracker(context);
    }

    /**
     * Only preferences are passed; unlike provideApiService, this service gets no Context and no
     * interceptor.
     */
    public PanelApiService providePanelApiService(AppPreferences preferencesHelper) {
        return PanelApiService.companion.createService(preferencesHelper);
    }

    public LocalizedStrings provideResourceProvider(Resources resources) {
        return new LocalizedStrings(resources);
    }

    public TimeManager provideJsonMapper() {
        return new TimeManager();
    }
}
