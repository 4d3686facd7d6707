/*
 * Supplies the order-history pager adapter to dependency injection. It holds providers for the
 * context and the fragment manager plus a members injector; create() wraps them, and get()
 * constructs the adapter and then fills its injectable members.
 */
package ru.cynetro.foodle.ui.orderhistory;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new pager adapter from the current context and fragment manager.
 */
public final class OrderHistoryPagerAdapterFactory implements Factory<OrderHistoryPagerAdapter> {
    private final MembersInjector<OrderHistoryPagerAdapter> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<FragmentManager> fragmentManagerProvider;

    public OrderHistoryPagerAdapterFactory(MembersInjector<OrderHistoryPagerAdapter> membersInjector,
                                           Provider<Context> contextProvider,
                                           Provider<FragmentManager> fragmentManagerProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    @Override
    public OrderHistoryPagerAdapter get() {
        // Both providers are read on every call, so each adapter gets whatever context and
        // fragment manager they yield at that moment. The members injector runs after
        // construction, and the same instance is returned.
        return MembersInjectors.injectMembers(membersInjector,
                new OrderHistoryPagerAdapter(contextProvider.get(), fragmentManagerProvider.get()));
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static Factory<OrderHistoryPagerAdapter> create(MembersInjector<OrderHistoryPagerAdapter> membersInjector,
                                                           Provider<Context> contextProvider,
                                                           Provider<FragmentManager> fragmentManagerProvider) {
        return new OrderHistoryPagerAdapterFactory(membersInjector, contextProvider, fragmentManagerProvider);
    }
}
