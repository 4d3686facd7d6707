/*
 * Dagger factory that builds a new InvitationStatusAdapter on each get call and runs the members
 * injector on it before returning it; create wraps a given injector in such a factory.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InvitationStatusAdapterFactory implements Factory<InvitationStatusAdapter> {
  private final MembersInjector<InvitationStatusAdapter> membersInjector;

  public InvitationStatusAdapterFactory(
      MembersInjector<InvitationStatusAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public InvitationStatusAdapter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new InvitationStatusAdapter()
    );
  }

  public static Factory<InvitationStatusAdapter> create(
      MembersInjector<InvitationStatusAdapter> membersInjector) {
    return new InvitationStatusAdapterFactory(membersInjector);
  }
}
