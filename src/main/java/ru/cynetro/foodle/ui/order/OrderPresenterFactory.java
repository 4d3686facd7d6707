/*
 * Dagger factory that builds an OrderPresenter from seven providers: the app repository, the
 * payment repository, localized strings and four analytics trackers. It then runs the members
 * injector on the presenter. The providers are read only when get is called, so each call builds a
 * new presenter from their current values.
 */
package ru.cynetro.foodle.ui.order;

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
import ru.cynetro.foodle.payment.PaymentRepository;

public final class OrderPresenterFactory implements Factory<OrderPresenter> {
    private final MembersInjector<OrderPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<LocalizedStrings> resourceManagerProvider;
    private final Provider<PaymentRepository> apiProvider;
    private final Provider<FirebaseAnalyticsTracker> analyticsProvider;
    private final Provider<AppsFlyerAnalytics> cartProvider;
    private final Provider<MixpanelTracker> priceProvider;
    private final Provider<FacebookAnalytics>
            notifierProvider;

    /**
     * The constructor and create take the providers in the order the OrderPresenter constructor
     * expects, which differs from the order the fields are declared in. Because each provider has
     * a different type, a swapped argument fails to compile instead of injecting the wrong
     * dependency.
     */
    public OrderPresenterFactory(MembersInjector<OrderPresenter> membersInjector,
                                 Provider<AppRepository> dataManagerProvider,
                                 Provider<PaymentRepository> apiProvider,
                                 Provider<LocalizedStrings> resourceManagerProvider,
                                 Provider<FirebaseAnalyticsTracker> analyticsProvider,
                                 Provider<AppsFlyerAnalytics> cartProvider,
                                 Provider<MixpanelTracker> priceProvider,
                                 Provider<FacebookAnalytics> notifierProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.apiProvider = apiProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.cartProvider = cartProvider;
        this.priceProvider = priceProvider;
        this.notifierProvider = notifierProvider;
    }

    /**
     * Only wraps the constructor, with the same argument order.
     */
    public static Factory<OrderPresenter> create(MembersInjector<OrderPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<PaymentRepository> apiProvider, Provider<LocalizedStrings> resourceManagerProvider, Provider<FirebaseAnalyticsTracker> analyticsProvider, Provider<AppsFlyerAnalytics> cartProvider, Provider<MixpanelTracker> priceProvider, Provider<FacebookAnalytics> notifierProvider) {
        return new OrderPresenterFactory(membersInjector, dataManagerProvider, apiProvider, resourceManagerProvider, analyticsProvider, cartProvider, priceProvider, notifierProvider);
    }

    @Override
    public OrderPresenter get() {
        // Arguments go to OrderPresenter in this order: repository, payment repository, strings,
        // then the Firebase, AppsFlyer, Mixpanel and Facebook trackers, matching the constructor
        // here.
        return MembersInjectors.injectMembers(membersInjector, new OrderPresenter(dataManagerProvider.get(), apiProvider.get(), resourceManagerProvider.get(), analyticsProvider.get(), cartProvider.get(), priceProvider.get(), notifierProvider.get()));
    }
}
