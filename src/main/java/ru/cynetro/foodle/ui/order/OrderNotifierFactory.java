/*
 * Dagger factory that builds an InvitedContactsAdapter from the provided Context and runs the
 * members injector on it before returning it.
 */
package ru.cynetro.foodle.ui.order;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class OrderNotifierFactory implements Factory<InvitedContactsAdapter> {
    private final MembersInjector<InvitedContactsAdapter> membersInjector;
    private final Provider<Context> contextProvider;

    public OrderNotifierFactory(MembersInjector<InvitedContactsAdapter> membersInjector, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    public static Factory<InvitedContactsAdapter> create(MembersInjector<InvitedContactsAdapter> membersInjector, Provider<Context> contextProvider) {
        return new OrderNotifierFactory(membersInjector, contextProvider);
    }

    @Override
    public InvitedContactsAdapter get() {
        // Each call builds a new adapter with the context the provider returns at that moment.
        return MembersInjectors.injectMembers(membersInjector, new InvitedContactsAdapter(contextProvider.get()));
    }
}
