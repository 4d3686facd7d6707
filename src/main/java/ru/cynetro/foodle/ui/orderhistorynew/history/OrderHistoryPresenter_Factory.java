/*
 * Dagger factory for OrderHistoryPresenter. Each get() pulls an AppRepository and an ErrorHandler
 * from their providers, constructs the presenter with them, and then applies members injection.
 * Whether those dependencies are shared instances depends on the providers, not on this class.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderHistoryPresenter_Factory implements Factory<OrderHistoryPresenter> {

    private final MembersInjector<OrderHistoryPresenter> presenterMembersInjector;
    /**
     * The providers are read on every get() and not in the constructor, so the factory can exist
     * before its dependencies are resolvable.
     */
    private final Provider<ru.cynetro.foodle.domain.AppRepository> dataManagerProvider;
    private final Provider<ru.cynetro.foodle.util.ErrorHandler> errorHandlerProvider;


    public OrderHistoryPresenter_Factory(MembersInjector<OrderHistoryPresenter> presenterMembersInjector, Provider<ru.cynetro.foodle.domain.AppRepository> dataManagerProvider, Provider<ru.cynetro.foodle.util.ErrorHandler> errorHandlerProvider) {

        this.presenterMembersInjector = presenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public OrderHistoryPresenter get() {
        // Constructor arguments are resolved first and members injection runs second.
        return MembersInjectors.injectMembers(presenterMembersInjector, new OrderHistoryPresenter(dataManagerProvider.get(), errorHandlerProvider.get()));
    }

    public static Factory<OrderHistoryPresenter> create(MembersInjector<OrderHistoryPresenter> presenterMembersInjector, Provider<ru.cynetro.foodle.domain.AppRepository> dataManagerProvider, Provider<ru.cynetro.foodle.util.ErrorHandler> errorHandlerProvider) {

        return new OrderHistoryPresenter_Factory(presenterMembersInjector, dataManagerProvider, errorHandlerProvider);
    }
}
