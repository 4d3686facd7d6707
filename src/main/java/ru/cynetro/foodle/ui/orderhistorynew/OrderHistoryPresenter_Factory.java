/*
 * Dagger factory for OrderHistoryPresenter. get pulls an AppRepository and an ErrorHandler from
 * their providers and builds the presenter with them. It then hands the presenter to the members
 * injector before returning it. Each get call asks both providers again, so whether presenters
 * share a repository or handler depends on how those providers are scoped.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class OrderHistoryPresenter_Factory implements Factory<OrderHistoryPresenter> {
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final MembersInjector<OrderHistoryPresenter> membersInjector;

    public OrderHistoryPresenter_Factory(MembersInjector<OrderHistoryPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public OrderHistoryPresenter get() {
        MembersInjector<OrderHistoryPresenter> injector = this.membersInjector;
        // The provider values are passed in the order the constructor declares them. The
        // constructor throws if either provider yields null.
        OrderHistoryPresenter presenter = new OrderHistoryPresenter(this.dataManagerProvider.get(), this.errorHandlerProvider.get());
        MembersInjectors.injectMembers(injector, presenter);
        return presenter;
    }

    public static Factory<OrderHistoryPresenter> create(MembersInjector<OrderHistoryPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<ErrorHandler> errorHandlerProvider) {
        return new OrderHistoryPresenter_Factory(membersInjector, dataManagerProvider, errorHandlerProvider);
    }
}
