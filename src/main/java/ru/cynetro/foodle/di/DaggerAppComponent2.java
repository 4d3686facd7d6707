/*
 * Wires the application object graph by hand. The Builder takes the one required AppModule, and
 * the constructor runs initialize, which turns module and class factories into providers. Most
 * providers are wrapped in DoubleCheck, which creates the value on the first get() and hands back
 * that same instance afterwards, so those objects are per-component singletons created lazily. The
 * AppComponent getters simply call get() on one provider. The inject methods pass the target to a
 * MembersInjector built from the same providers, so injected services share the singletons the
 * getters return.
 */
package ru.cynetro.foodle.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics_Factory;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.background.BookingValidationService;
import ru.cynetro.foodle.background.BookingValidationServiceInjector;
import ru.cynetro.foodle.background.interceptor.HttpUnauthorizedJobIntentService;
import ru.cynetro.foodle.background.interceptor.HttpUnauthorizedJobIntentService_MembersInjector;
import ru.cynetro.foodle.background.interceptor.UnauthorizedInterceptor;
import ru.cynetro.foodle.background.interceptor.UnauthorizedInterceptor_Factory;
import ru.cynetro.foodle.data.remote.ApiService;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.di.providers.ApiServiceFactory;
import ru.cynetro.foodle.di.providers.ApplicationFactory;
import ru.cynetro.foodle.di.providers.AppContextFactory;
import ru.cynetro.foodle.di.providers.AppModule;
import ru.cynetro.foodle.di.providers.ConnectivityMonitorFactory;
import ru.cynetro.foodle.di.providers.DataRepositoryFactory;
import ru.cynetro.foodle.di.providers.JsonMapperFactory;
import ru.cynetro.foodle.di.providers.PanelApiServiceFactory;
import ru.cynetro.foodle.di.providers.ResourceProviderFactory;
import ru.cynetro.foodle.di.providers.ResourcesFactory;
import ru.cynetro.foodle.di.providers.StorageHelperFactory;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.preferences.TimeManagerFactory;
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService;
import ru.cynetro.foodle.messaging.MessagingServiceMembersInjector;

public final class DaggerAppComponent2 implements AppComponent {

    /**
     * Not memoized; each get() goes back to the module's context factory.
     */
    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<ApiService> apiServiceProvider;

    private javax.inject.Provider<AppsFlyerAnalytics> analyticsProvider;

    private javax.inject.Provider<LocalizedStrings> sessionStoreProvider;

    /**
     * Holds the AppPreferences built by TimeManagerFactory; getAuthPreferences returns it, and the
     * api, repository and panel factories all take this same provider.
     */
    private javax.inject.Provider<AppPreferences> preferencesProvider;

    private dagger.MembersInjector<BookingValidationService> bookingValidationServiceInjector;

    /**
     * Holds the TimeManager built by JsonMapperFactory; getPreferences returns it.
     */
    private javax.inject.Provider<TimeManager> localPreferencesProvider;

    /**
     * Holds the FirebaseAnalyticsTracker built by ConnectivityMonitorFactory and returned by
     * getOrderStore, while orderStoreProvider below backs getCartStore.
     */
    private javax.inject.Provider<FirebaseAnalyticsTracker> cartStoreProvider;

    private dagger.MembersInjector<HttpUnauthorizedJobIntentService> httpUnauthorizedInjector;

    private javax.inject.Provider<FacebookAnalytics> orderStoreProvider;

    private javax.inject.Provider<PanelApiService> panelApiServiceProvider;

    private javax.inject.Provider<UnauthorizedInterceptor> interceptorProvider;

    private javax.inject.Provider<AppRepository> settingsProvider;

    private dagger.MembersInjector<AppFirebaseMessagingService> firebaseServiceInjector;

    private javax.inject.Provider<Resources> resourcesProvider;

    public static Builder builder()
    {
        return new Builder();
    }

    private void initialize(final Builder builder)
    {
        this.contextProvider = AppContextFactory.create(builder.appModule);

        // Creation order matters: each provider must be assigned before a later line passes it to
        // a factory, or that factory receives null. For example, apiServiceProvider needs the
        // context, preferences and interceptor providers, and settingsProvider needs preferences
        // and the api provider.
        this.preferencesProvider = DoubleCheck.provider(TimeManagerFactory.create(contextProvider));

        this.interceptorProvider = DoubleCheck.provider(UnauthorizedInterceptor_Factory.create(contextProvider));

        this.apiServiceProvider =
                DoubleCheck.provider(
                        ApiServiceFactory.create(
                                builder.appModule, contextProvider, preferencesProvider, interceptorProvider));

        this.settingsProvider =
                DoubleCheck.provider(DataRepositoryFactory.create(builder.appModule, preferencesProvider, apiServiceProvider));

        // Both service injectors read the same memoized repository provider, so an injected
        // service sees the instance getSettings returns.
        this.bookingValidationServiceInjector = BookingValidationServiceInjector.create(settingsProvider);

        this.httpUnauthorizedInjector = HttpUnauthorizedJobIntentService_MembersInjector.create(settingsProvider);

        this.panelApiServiceProvider = DoubleCheck.provider(PanelApiServiceFactory.create(builder.appModule, preferencesProvider));

        // Built after panelApiServiceProvider because it needs both the repository and the panel
        // service.
        this.firebaseServiceInjector =
                MessagingServiceMembersInjector.create(settingsProvider, panelApiServiceProvider);

        ApplicationFactory.create(builder.appModule);

        // Resources are left unmemoized; only the LocalizedStrings built from them is kept once.
        this.resourcesProvider = ResourcesFactory.create(builder.appModule);
        this.sessionStoreProvider = DoubleCheck.provider(ResourceProviderFactory.create(builder.appModule, resourcesProvider));

        this.localPreferencesProvider = DoubleCheck.provider(JsonMapperFactory.create(builder.appModule));

        this.cartStoreProvider = DoubleCheck.provider(ConnectivityMonitorFactory.create(builder.appModule, contextProvider));

        this.analyticsProvider = DoubleCheck.provider(StorageHelperFactory.create(builder.appModule, contextProvider));

        this.orderStoreProvider = DoubleCheck.provider(FacebookAnalytics_Factory.create(contextProvider));
    }

    /**
     * The first call builds the repository and any providers it pulls from; later calls return the
     * same object.
     */
    @Override
    public AppRepository getSettings() {
        return settingsProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public ApiService getApiService() {
        return apiServiceProvider.get();
    }

    @Override
    public TimeManager getPreferences() {
        return localPreferencesProvider.get();
    }

    @Override
    public PanelApiService getPanelApiService() {
        return panelApiServiceProvider.get();
    }

    @Override
    public AppsFlyerAnalytics getAnalyticsTracker() {
        return analyticsProvider.get();
    }

    @Override
    public void injectHttpUnauthorizedJobIntentService( final HttpUnauthorizedJobIntentService service)
    {

        httpUnauthorizedInjector.injectMembers(service);
    }

    @Override
    public void injectBookingValidationService( final BookingValidationService service)
    {

        bookingValidationServiceInjector.injectMembers(service);
    }

    @Override
    public LocalizedStrings getSessionStore() {
        return sessionStoreProvider.get();
    }

    @Override
    public void injectAppFirebaseMessagingService( final AppFirebaseMessagingService service)
    {

        firebaseServiceInjector.injectMembers(service);
    }

    @Override
    public FacebookAnalytics getCartStore() {
        return orderStoreProvider.get();
    }

    @Override
    public FirebaseAnalyticsTracker getOrderStore() {
        return cartStoreProvider.get();
    }

    @Override
    public AppPreferences getAuthPreferences() {
        return preferencesProvider.get();
    }

    /**
     * Private, so a component can only be made through Builder.build, which guarantees the module
     * is set before initialize reads it.
     */
    private DaggerAppComponent2(final Builder builder)
    {

        initialize(builder);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder()
        {}

        public Builder appModule( final AppModule module)
        {
            // A null module fails here with a NullPointerException rather than later in build.
            Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public AppComponent build()
        {
            // build throws IllegalStateException when appModule was never set. Each call creates a
            // fresh component with its own singletons, so calling build twice on one Builder
            // yields two independent graphs.
            if (appModule == null)
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            return new DaggerAppComponent2(this);
        }
    }
}
