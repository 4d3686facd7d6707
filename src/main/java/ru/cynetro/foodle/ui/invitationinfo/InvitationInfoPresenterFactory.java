/*
 * Dagger factory that builds a new InvitationInfoPresenter on each get call from the app
 * repository, error handler and payment repository providers. It then runs the members injector on
 * the new instance before returning it.
 */
package ru.cynetro.foodle.ui.invitationinfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class InvitationInfoPresenterFactory implements Factory<InvitationInfoPresenter> {
    private final MembersInjector<InvitationInfoPresenter> membersInjector;

    private final Provider<AppRepository> dataManagerProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<PaymentRepository> acquiringRepositoryProvider;

    public InvitationInfoPresenterFactory(MembersInjector<InvitationInfoPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<PaymentRepository> acquiringRepositoryProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.acquiringRepositoryProvider = acquiringRepositoryProvider;
    }

    @Override
    public InvitationInfoPresenter get() {
        // Arguments are fetched in constructor order: data manager, error handler, then payment
        // repository. A provider that throws stops construction before the injector runs.
        return (InvitationInfoPresenter) MembersInjectors.injectMembers(membersInjector, new InvitationInfoPresenter(dataManagerProvider.get(), errorHandlerProvider.get(), acquiringRepositoryProvider.get()));
    }

    /**
     * Does the same as the constructor: it stores the four arguments, and no provider is touched
     * until get is called.
     */
    public static Factory<InvitationInfoPresenter> create(MembersInjector<InvitationInfoPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<PaymentRepository> acquiringRepositoryProvider) {
        return new InvitationInfoPresenterFactory(membersInjector, dataManagerProvider, errorHandlerProvider, acquiringRepositoryProvider);
    }
}
