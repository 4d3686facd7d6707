/*
 * Dagger factory that creates a new AuthorizePresenter on every get call, handing the repository
 * and the AppsFlyer analytics from their providers to the constructor. The members injector then
 * runs over the new instance, after construction and before it is returned. The constructor's null
 * checks mean that a provider returning null makes get fail before injection runs.
 */
package ru.cynetro.foodle.ui.authorize;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;

public final class AuthorizePresenter_Factory implements dagger.internal.Factory<AuthorizePresenter> {
    private final dagger.MembersInjector<AuthorizePresenter> membersInjector;
    private final javax.inject.Provider<AppRepository> dataManagerProvider;
    private final javax.inject.Provider<AppsFlyerAnalytics> appsFlyerProvider;

    public AuthorizePresenter_Factory(dagger.MembersInjector<AuthorizePresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<AppsFlyerAnalytics> appsFlyerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
    }

    public static dagger.internal.Factory<AuthorizePresenter> create(dagger.MembersInjector<AuthorizePresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<AppsFlyerAnalytics> appsFlyerProvider) {
        return new AuthorizePresenter_Factory(membersInjector, dataManagerProvider, appsFlyerProvider);
    }

    @Override
    public AuthorizePresenter get() {
        dagger.MembersInjector<AuthorizePresenter> membersInjector = this.membersInjector;
        AuthorizePresenter authorizePresenter = new AuthorizePresenter(this.dataManagerProvider.get(), this.appsFlyerProvider.get());
        dagger.internal.MembersInjectors.injectMembers(membersInjector, authorizePresenter);
        return authorizePresenter;
    }
}
