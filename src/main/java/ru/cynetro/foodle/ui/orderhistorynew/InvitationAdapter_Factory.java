/*
 * Dagger factory for InvitationAdapter. Each get call builds a new adapter with its no-argument
 * constructor. It then passes the adapter to the supplied members injector before returning it.
 * create only wraps the injector in a new factory.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InvitationAdapter_Factory implements Factory<InvitationAdapter> {
    private final MembersInjector<InvitationAdapter> membersInjector;

    public InvitationAdapter_Factory(MembersInjector<InvitationAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public InvitationAdapter get() {
        MembersInjector<InvitationAdapter> injector = this.membersInjector;
        InvitationAdapter adapter = new InvitationAdapter();
        MembersInjectors.injectMembers(injector, adapter);
        return adapter;
    }

    public static Factory<InvitationAdapter> create(MembersInjector<InvitationAdapter> membersInjector) {
        return new InvitationAdapter_Factory(membersInjector);
    }
}
