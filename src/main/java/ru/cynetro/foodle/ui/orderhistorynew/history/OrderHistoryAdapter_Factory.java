/*
 * Dagger factory that builds an OrderHistoryAdapter with its no-argument constructor and then runs
 * the members injector on it, so each get() returns a new adapter.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderHistoryAdapter_Factory implements Factory<OrderHistoryAdapter> {

    private final MembersInjector<OrderHistoryAdapter> membersInjector;


    public OrderHistoryAdapter_Factory(MembersInjector<OrderHistoryAdapter> membersInjector) {

        this.membersInjector = membersInjector;
    }

    @Override
    public OrderHistoryAdapter get() {
        // Field injection runs after construction, so injected members are not yet set while the
        // constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new OrderHistoryAdapter());
    }

    public static Factory<OrderHistoryAdapter> create(MembersInjector<OrderHistoryAdapter> membersInjector) {

        return new OrderHistoryAdapter_Factory(membersInjector);
    }
}
