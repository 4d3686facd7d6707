/*
 * Fills the two injected fields of SendInvitationActivity from Dagger providers. injectMembers
 * rejects a null activity with a NullPointerException, then sets presenter and inviteAdapter,
 * calling each provider's get() once per injection; create() is a static shorthand for the
 * constructor.
 */
package ru.cynetro.foodle.ui.invitation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SendInvitationActivityMembersInjector implements MembersInjector<SendInvitationActivity> {
  private final Provider<ContactsPresenter> presenterProvider;

  private final Provider<ContactListAdapter> inviteAdapterProvider;

  public SendInvitationActivityMembersInjector(Provider<ContactsPresenter> presenterProvider,
      Provider<ContactListAdapter> inviteAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.inviteAdapterProvider = inviteAdapterProvider;
  }

  public static MembersInjector<SendInvitationActivity> create(
      Provider<ContactsPresenter> presenterProvider,
      Provider<ContactListAdapter> inviteAdapterProvider) {
    return new SendInvitationActivityMembersInjector(presenterProvider, inviteAdapterProvider);
  }

  @Override
  public void injectMembers(SendInvitationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are public, so they can be assigned directly from this class.
    instance.presenter = presenterProvider.get();
    instance.inviteAdapter = inviteAdapterProvider.get();
  }
}
