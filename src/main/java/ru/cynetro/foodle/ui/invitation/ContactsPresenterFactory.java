/*
 * Dagger factory that builds a new ContactsPresenter on each get call from the repository and
 * error handler providers. It then runs the members injector on that instance before returning it.
 */
package ru.cynetro.foodle.ui.invitation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import ru.cynetro.foodle.domain.InvitationRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class ContactsPresenterFactory implements Factory<ContactsPresenter> {
    private final MembersInjector<ContactsPresenter> membersInjector;

    private final Provider<InvitationRepository> contactsRepositoryProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    public ContactsPresenterFactory(MembersInjector<ContactsPresenter> membersInjector, Provider<InvitationRepository> contactsRepositoryProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.membersInjector = membersInjector;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public ContactsPresenter get() {
        // Both providers are asked on every get call, so whether presenters share a repository or
        // handler depends on how those providers are scoped.
        return (ContactsPresenter) MembersInjectors.injectMembers(membersInjector, new ContactsPresenter(contactsRepositoryProvider.get(), errorHandlerProvider.get()));
    }

    /**
     * Does the same as the constructor: it only stores the three arguments.
     */
    public static Factory<ContactsPresenter> create(MembersInjector<ContactsPresenter> membersInjector, Provider<InvitationRepository> contactsRepositoryProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new ContactsPresenterFactory(membersInjector, contactsRepositoryProvider, errorHandlerProvider);
    }
}
