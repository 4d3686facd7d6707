/*
 * Dagger members injector that fills the activity's presenter and three adapter fields from the
 * providers given to its constructor.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationStatusActivityMembersInjector implements MembersInjector<InvitationStatusActivity> {
  private final Provider<InvitationStatusPresenter> presenterProvider;

  private final Provider<InvitationStatusAdapter> adapterProvider;

  public InvitationStatusActivityMembersInjector(
      Provider<InvitationStatusPresenter> presenterProvider,
      Provider<InvitationStatusAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<InvitationStatusActivity> create(
      Provider<InvitationStatusPresenter> presenterProvider,
      Provider<InvitationStatusAdapter> adapterProvider) {
    return new InvitationStatusActivityMembersInjector(presenterProvider, adapterProvider);
  }

  /**
   * A null instance is rejected; the adapter provider is called three times, once for each list.
   */
  @Override
  public void injectMembers(InvitationStatusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.acceptedInvitationsAdapter = adapterProvider.get();
    instance.pendingInvitationsAdapter = adapterProvider.get();
    instance.rejectedInvitationsAdapter = adapterProvider.get();
  }
}
