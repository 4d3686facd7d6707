/*
 * Dependency-injection factory for the per-tab order list adapter: get() constructs a fresh
 * adapter and runs the members injector on it before returning it.
 */
package ru.cynetro.foodle.ui.orderhistory.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() creates a new adapter, one per order tab.
 */
public final class OrderHistoryAdapterFactory implements Factory<OrderHistoryAdapter> {
    private final MembersInjector<OrderHistoryAdapter> membersInjector;

    public OrderHistoryAdapterFactory(MembersInjector<OrderHistoryAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public OrderHistoryAdapter get() {
        // Nothing is cached, so two callers never share an adapter.
        return MembersInjectors.injectMembers(membersInjector, new OrderHistoryAdapter());
    }

    public static Factory<OrderHistoryAdapter> create(MembersInjector<OrderHistoryAdapter> membersInjector) {
        return new OrderHistoryAdapterFactory(membersInjector);
    }
}
