/*
 * Dagger factory for the adapter. Each get call creates a new adapter with its no-argument
 * constructor and runs the members injector on it before returning it, so every call yields a
 * fresh, injected instance.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InvitationHistoryAdapter_Factory implements Factory<InvitationHistoryAdapter> {
  private final MembersInjector<InvitationHistoryAdapter> membersInjector;

  public InvitationHistoryAdapter_Factory(MembersInjector<InvitationHistoryAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public InvitationHistoryAdapter get() {
    return (InvitationHistoryAdapter)
        MembersInjectors.injectMembers(membersInjector, new InvitationHistoryAdapter());
  }

  public static Factory<InvitationHistoryAdapter> create(
      MembersInjector<InvitationHistoryAdapter> membersInjector) {
    return new InvitationHistoryAdapter_Factory(membersInjector);
  }
}
