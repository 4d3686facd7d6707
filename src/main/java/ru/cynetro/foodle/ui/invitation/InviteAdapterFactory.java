/*
 * Builds a ContactListAdapter for dependency injection: get() creates a new adapter on each call
 * and runs the supplied MembersInjector on it before returning it, and create() is a static
 * shorthand for the constructor.
 */
package ru.cynetro.foodle.ui.invitation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InviteAdapterFactory implements Factory<ContactListAdapter> {
  private final MembersInjector<ContactListAdapter> membersInjector;

  public InviteAdapterFactory(MembersInjector<ContactListAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ContactListAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new ContactListAdapter());
  }

  public static Factory<ContactListAdapter> create(
      MembersInjector<ContactListAdapter> membersInjector) {
    return new InviteAdapterFactory(membersInjector);
  }
}
