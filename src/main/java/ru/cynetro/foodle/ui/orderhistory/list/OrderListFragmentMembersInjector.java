/*
 * Sets the presenter and the list adapter on an OrdersFragment from two providers. create() is the
 * static way to build the injector, and injectMembers has to run before the fragment reads either
 * field.
 */
package ru.cynetro.foodle.ui.orderhistory.list;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the tab's presenter and adapter fields.
 */
public final class OrderListFragmentMembersInjector implements MembersInjector<OrdersFragment> {
    private final Provider<OrderHistoryPresenter> presenterProvider;
    private final Provider<OrderHistoryAdapter> adapterProvider;

    public OrderListFragmentMembersInjector(Provider<OrderHistoryPresenter> presenterProvider,
                                            Provider<OrderHistoryAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<OrdersFragment> create(Provider<OrderHistoryPresenter> presenterProvider,
                                                         Provider<OrderHistoryAdapter> adapterProvider) {
        return new OrderListFragmentMembersInjector(presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(OrdersFragment instance) {
        // Null is rejected up front rather than failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so injecting twice may replace both fields with new
        // instances.
        instance.presenter = presenterProvider.get();
        instance.ordersAdapter = adapterProvider.get();
    }
}
