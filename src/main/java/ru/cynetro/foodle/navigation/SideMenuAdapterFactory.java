/*
 * Supplies SideMenuAdapter objects to the dependency graph: get() takes the HomePresenter and
 * Context from their providers at that moment, builds the adapter, then lets the members injector
 * fill its injectable fields; create() builds the factory from the same three collaborators.
 */
package ru.cynetro.foodle.navigation;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new SideMenuAdapter on every get(), with the presenter and Context the providers return
 * at that moment.
 */
public final class SideMenuAdapterFactory implements Factory<SideMenuAdapter> {
    private final MembersInjector<SideMenuAdapter> membersInjector;
    private final Provider<HomePresenter> presenterProvider;
    private final Provider<Context> contextProvider;

    public SideMenuAdapterFactory(MembersInjector<SideMenuAdapter> membersInjector, Provider<HomePresenter> presenterProvider, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.presenterProvider = presenterProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SideMenuAdapter get() {
        SideMenuAdapter instance = new SideMenuAdapter(presenterProvider.get(), contextProvider.get());
        // Injection comes after construction, so the adapter's init block has already attached it
        // to the presenter and subscribed to the cart value and new invitations before any
        // injected field is set.
        MembersInjectors.injectMembers(membersInjector, instance);
        return instance;
    }

    public static Factory<SideMenuAdapter> create(MembersInjector<SideMenuAdapter> membersInjector, Provider<HomePresenter> presenterProvider, Provider<Context> contextProvider) {
        return new SideMenuAdapterFactory(membersInjector, presenterProvider, contextProvider);
    }
}
