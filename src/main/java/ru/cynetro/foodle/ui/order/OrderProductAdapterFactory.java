package ru.cynetro.foodle.ui.order;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() creates a new adapter, so the order's lines and its refunded lines get separate ones.
 */
public final class OrderProductAdapterFactory implements Factory<OrderProductAdapter> {
    private final MembersInjector<OrderProductAdapter> membersInjector;

    public OrderProductAdapterFactory(MembersInjector<OrderProductAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public OrderProductAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new OrderProductAdapter());
    }

    public static Factory<OrderProductAdapter> create(MembersInjector<OrderProductAdapter> membersInjector) {
        return new OrderProductAdapterFactory(membersInjector);
    }
}
