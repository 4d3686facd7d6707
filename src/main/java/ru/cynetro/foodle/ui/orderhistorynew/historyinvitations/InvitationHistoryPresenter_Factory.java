/*
 * Dagger factory for the presenter. Each get call takes a repository and an error handler from
 * their providers, builds a new presenter with them, and runs the members injector on it before
 * returning it. The providers are asked on every get call, so the presenter receives whatever
 * instances their scope supplies at that moment.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class InvitationHistoryPresenter_Factory implements Factory<InvitationHistoryPresenter> {
  private final MembersInjector<InvitationHistoryPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Stores the injector and the two providers; nothing is created until get is called.
   */
  public InvitationHistoryPresenter_Factory(MembersInjector<InvitationHistoryPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public InvitationHistoryPresenter get() {
    return (InvitationHistoryPresenter)
        MembersInjectors.injectMembers(
            membersInjector, new InvitationHistoryPresenter(dataManagerProvider.get(), errorHandlerProvider.get()));
  }

  /**
   * Static entry point that wraps the injector and the providers in a new factory.
   */
  public static Factory<InvitationHistoryPresenter> create(
      MembersInjector<InvitationHistoryPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new InvitationHistoryPresenter_Factory(membersInjector, dataManagerProvider, errorHandlerProvider);
  }
}
