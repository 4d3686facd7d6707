/*
 * Builds a CartPresenter in two steps: constructor injection with six dependencies drawn from
 * providers, then field injection through the members injector. Create and the constructor only
 * store the providers; nothing is resolved until get is called. Each get resolves all six
 * providers again and returns a new presenter, so sharing depends on how each provider is scoped.
 */
package ru.cynetro.foodle.ui.cart;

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

public final class CartPresenterFactory implements Factory<CartPresenter> {
    private final MembersInjector<CartPresenter> membersInjector;

    /**
     * Order matters: get passes these six providers' values to the CartPresenter constructor in
     * field order, repositoryProvider first and analyticsProvider last, so reordering the
     * arguments there would hand a constructor parameter the wrong dependency.
     */
    private final Provider<AppRepository> repositoryProvider;

    private final Provider<LocalizedStrings> userProvider;

    private final Provider<FirebaseAnalyticsTracker> dispatcherProvider;

    private final Provider<AppsFlyerAnalytics> cacheProvider;

    private final Provider<MixpanelTracker> formatterProvider;

    private final Provider<FacebookAnalytics> analyticsProvider;

    public CartPresenterFactory(MembersInjector<CartPresenter> membersInjector, Provider<AppRepository> repositoryProvider, Provider<LocalizedStrings> userProvider, Provider<FirebaseAnalyticsTracker> dispatcherProvider, Provider<AppsFlyerAnalytics> cacheProvider, Provider<MixpanelTracker> formatterProvider, Provider<FacebookAnalytics> analyticsProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
        this.userProvider = userProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.cacheProvider = cacheProvider;
        this.formatterProvider = formatterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static Factory<CartPresenter> create(MembersInjector<CartPresenter> membersInjector, Provider<AppRepository> repositoryProvider, Provider<LocalizedStrings> userProvider, Provider<FirebaseAnalyticsTracker> dispatcherProvider, Provider<AppsFlyerAnalytics> cacheProvider, Provider<MixpanelTracker> formatterProvider, Provider<FacebookAnalytics> analyticsProvider) {
        return new CartPresenterFactory(membersInjector, repositoryProvider, userProvider, dispatcherProvider, cacheProvider, formatterProvider, analyticsProvider);
    }

    @Override
    public CartPresenter get() {
        // Providers are asked left to right; if one throws, later ones are never called and no
        // presenter is built, and the members injector only ever sees a fully constructed
        // presenter.
        return (CartPresenter) MembersInjectors.injectMembers(membersInjector, new CartPresenter(repositoryProvider.get(), userProvider.get(), dispatcherProvider.get(), cacheProvider.get(), formatterProvider.get(), analyticsProvider.get()));
    }
}
