/*
 * Dagger factory that builds a new InvitationStatusPresenter on each get call, then runs the
 * members injector on it. The app repository, invitation repository and error handler are taken
 * from their providers at build time, so whether two presenters share these objects depends on how
 * each provider is scoped. create is a static shortcut to the constructor with the same four
 * arguments.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.InvitationRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class InvitationStatusPresenterFactory implements Factory<InvitationStatusPresenter> {
  private final MembersInjector<InvitationStatusPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<InvitationRepository> contactsRepositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public InvitationStatusPresenterFactory(MembersInjector<InvitationStatusPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<InvitationRepository> contactsRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public InvitationStatusPresenter get() {
    // Argument order must match the presenter constructor: AppRepository, then
    // InvitationRepository, then ErrorHandler.
    return MembersInjectors.injectMembers(
        membersInjector, new InvitationStatusPresenter(dataManagerProvider.get(), contactsRepositoryProvider.get(), errorHandlerProvider.get())
    );
  }

  public static Factory<InvitationStatusPresenter> create(
      MembersInjector<InvitationStatusPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<InvitationRepository> contactsRepositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new InvitationStatusPresenterFactory(membersInjector, dataManagerProvider, contactsRepositoryProvider, errorHandlerProvider);
  }
}
