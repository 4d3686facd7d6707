/*
 * Exposes the app-wide objects through getters and fills three background and messaging services
 * by members injection; DaggerAppComponent2 implements it by delegating each call to a provider or
 * injector.
 */
package ru.cynetro.foodle.di;

import android.content.Context;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.background.BookingValidationService;
import ru.cynetro.foodle.background.interceptor.HttpUnauthorizedJobIntentService;
import ru.cynetro.foodle.data.remote.ApiService;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService;

public interface AppComponent {

    Context getContext();
    ApiService getApiService();
    AppRepository getSettings();
    /**
     * Several getter names differ from their return types, such as this one returning TimeManager,
     * and getCartStore, getSessionStore, getAnalyticsTracker and getOrderStore below; pick a
     * getter by the type it returns.
     */
    TimeManager getPreferences();

    AppPreferences getAuthPreferences();

    FacebookAnalytics getCartStore();
    PanelApiService getPanelApiService();
    LocalizedStrings getSessionStore();
    AppsFlyerAnalytics getAnalyticsTracker();
    FirebaseAnalyticsTracker getOrderStore();

    void injectAppFirebaseMessagingService(AppFirebaseMessagingService service);
    void injectHttpUnauthorizedJobIntentService(HttpUnauthorizedJobIntentService service);
    void injectBookingValidationService(BookingValidationService service);
}
