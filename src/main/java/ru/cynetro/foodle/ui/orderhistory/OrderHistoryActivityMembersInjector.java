/*
 * Holds four providers fixed at construction. Each injectMembers call copies one value from every
 * provider into an OrderHistoryActivity field. The static create returns the same result as
 * calling the constructor.
 */
package ru.cynetro.foodle.ui.orderhistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.ui.common.CartPresenter;

/**
 * Writes the side-menu fields of the navigation base and the screen's own fields.
 */
public final class OrderHistoryActivityMembersInjector implements MembersInjector<OrderHistoryActivity> {
    private final Provider<SideMenuAdapter> sideMenuAdapterProvider;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<CartPresenter> cartPresenterProvider;
    private final Provider<OrderHistoryPagerAdapter> pagerAdapterProvider;

    public OrderHistoryActivityMembersInjector(Provider<SideMenuAdapter> sideMenuAdapterProvider,
                                               Provider<AppRepository> dataManagerProvider,
                                               Provider<CartPresenter> cartPresenterProvider,
                                               Provider<OrderHistoryPagerAdapter> pagerAdapterProvider) {
        // Providers are stored without checks, so a null provider fails only when injectMembers
        // calls get on it.
        this.sideMenuAdapterProvider = sideMenuAdapterProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.cartPresenterProvider = cartPresenterProvider;
        this.pagerAdapterProvider = pagerAdapterProvider;
    }

    public static MembersInjector<OrderHistoryActivity> create(Provider<SideMenuAdapter> sideMenuAdapterProvider,
                                                               Provider<AppRepository> dataManagerProvider,
                                                               Provider<CartPresenter> cartPresenterProvider,
                                                               Provider<OrderHistoryPagerAdapter> pagerAdapterProvider) {
        return new OrderHistoryActivityMembersInjector(sideMenuAdapterProvider, dataManagerProvider, cartPresenterProvider, pagerAdapterProvider);
    }

    @Override
    public void injectMembers(OrderHistoryActivity instance) {
        // A null activity throws before any provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in the written order. If a provider throws, the fields after it are left
        // as they were.
        instance.sideMenuAdapter = sideMenuAdapterProvider.get();
        instance.dataManager = dataManagerProvider.get();
        // The cart presenter goes into the field named cartQuantityPresenter.
        instance.cartQuantityPresenter = cartPresenterProvider.get();
        // The pager adapter goes into orderHistoryAdapter.
        instance.orderHistoryAdapter = pagerAdapterProvider.get();
    }
}
