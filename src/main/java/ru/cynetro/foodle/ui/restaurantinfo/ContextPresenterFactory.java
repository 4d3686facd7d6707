/*
 * Supplies LikedAdapter objects through Dagger's Factory interface. get() builds a new adapter
 * around the Context from contextProvider, then lets membersInjector fill its injected members, so
 * callers only ever receive a fully injected adapter.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ContextPresenterFactory implements Factory<LikedAdapter> {
    private final MembersInjector<LikedAdapter> membersInjector;
    private final Provider<Context> contextProvider;

    public ContextPresenterFactory(MembersInjector<LikedAdapter> membersInjector, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public LikedAdapter get() {
        // A new adapter is made on every call, because this class keeps no instance between calls.
        LikedAdapter instance = new LikedAdapter(contextProvider.get());
        MembersInjectors.injectMembers(membersInjector, instance);
        return instance;
    }

    public static Factory<LikedAdapter> create(MembersInjector<LikedAdapter> membersInjector, Provider<Context> contextProvider) {
        return new ContextPresenterFactory(membersInjector, contextProvider);
    }
}
