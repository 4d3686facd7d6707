/*
 * Builds MakeOrderPresenter instances for dependency injection. create and the constructor only
 * store the seven providers and the members injector, so no dependency is requested until get()
 * runs. Each get() pulls one value from every provider, passes them to the presenter constructor
 * in a fixed order, then runs the members injector on the new object before returning it. Nothing
 * is cached, so every call yields a new presenter.
 */
package ru.cynetro.foodle.ui.makeorder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class MakeOrderPresenter_Factory implements Factory<MakeOrderPresenter> {
    /**
     * Runs after construction on every new presenter, to fill whatever injectable members it
     * declares.
     */
    private final MembersInjector<MakeOrderPresenter> membersInjector;

    private final Provider<AppRepository> dataSourceProvider;

    /**
     * Supplies LocalizedStrings, the presenter's second constructor argument.
     */
    private final Provider<LocalizedStrings> orderRepositoryProvider;

    private final Provider<OrderReceiver> receiverProvider;

    /**
     * Supplies PaymentRepository, the fourth constructor argument.
     */
    private final Provider<PaymentRepository> sessionProvider;

    private final Provider<FirebaseAnalyticsTracker> analyticsProvider;

    /**
     * Supplies AppsFlyerAnalytics, the sixth constructor argument.
     */
    private final Provider<AppsFlyerAnalytics> orderDaoProvider;

    /**
     * Supplies MixpanelTracker, the last constructor argument.
     */
    private final Provider<MixpanelTracker> cacheProvider;

    /**
     * Stores the providers without calling them; the argument order must stay the same as in
     * create and in the constructor call inside get().
     */
    public MakeOrderPresenter_Factory(MembersInjector<MakeOrderPresenter> membersInjector,
                                      Provider<AppRepository> dataSourceProvider,
                                      Provider<LocalizedStrings> orderRepositoryProvider,
                                      Provider<OrderReceiver> receiverProvider,
                                      Provider<PaymentRepository> sessionProvider,
                                      Provider<FirebaseAnalyticsTracker> analyticsProvider,
                                      Provider<AppsFlyerAnalytics> orderDaoProvider,
                                      Provider<MixpanelTracker> cacheProvider) {
        this.membersInjector = membersInjector;
        this.dataSourceProvider = dataSourceProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.receiverProvider = receiverProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.orderDaoProvider = orderDaoProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Static entry point that only forwards to the constructor, with the arguments in the same
     * order.
     */
    public static Factory<MakeOrderPresenter> create(MembersInjector<MakeOrderPresenter> membersInjector,
                                                    Provider<AppRepository> dataSourceProvider,
                                                    Provider<LocalizedStrings> orderRepositoryProvider,
                                                    Provider<OrderReceiver> receiverProvider,
                                                    Provider<PaymentRepository> sessionProvider,
                                                    Provider<FirebaseAnalyticsTracker> analyticsProvider,
                                                    Provider<AppsFlyerAnalytics> orderDaoProvider,
                                                    Provider<MixpanelTracker> cacheProvider) {
        return new MakeOrderPresenter_Factory(membersInjector, dataSourceProvider, orderRepositoryProvider, receiverProvider, sessionProvider, analyticsProvider, orderDaoProvider, cacheProvider);
    }

    @Override
    public MakeOrderPresenter get() {
        // The provider calls run left to right, so AppRepository is obtained first and
        // MixpanelTracker last; injectMembers returns the same presenter after filling its
        // members.
        return MembersInjectors.injectMembers(membersInjector, new MakeOrderPresenter(dataSourceProvider.get(), orderRepositoryProvider.get(), receiverProvider.get(), sessionProvider.get(), analyticsProvider.get(), orderDaoProvider.get(), cacheProvider.get()));
    }
}
