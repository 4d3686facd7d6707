/*
 * Fills the presenter and invitation adapter of an invitation history screen from two providers;
 * create() is a static shorthand for the constructor.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the two public fields of HistoryInvitationActivity.
 */
public final class HistoryInvitationActivity_MembersInjector implements MembersInjector<HistoryInvitationActivity> {
  private final Provider<InvitationHistoryPresenter> presenterProvider;

  private final Provider<InvitationHistoryAdapter> adapterProvider;

  public HistoryInvitationActivity_MembersInjector(Provider<InvitationHistoryPresenter> presenterProvider,
      Provider<InvitationHistoryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<HistoryInvitationActivity> create(
      Provider<InvitationHistoryPresenter> presenterProvider,
      Provider<InvitationHistoryAdapter> adapterProvider) {
    return new HistoryInvitationActivity_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(HistoryInvitationActivity instance) {
    // A null target is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on each call, so every injection receives whatever instances they
    // hand out at that time.
    instance.presenter = presenterProvider.get();
    instance.invitationAdapter = adapterProvider.get();
  }
}
