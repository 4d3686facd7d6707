/*
 * Dagger factory for OrderTypePresenter: create stores a members injector and a repository
 * provider, and get combines them. Constructor injection supplies the AppRepository, and then
 * field injection runs on the finished object.
 */
package ru.cynetro.foodle.ui.ordertype;

import ru.cynetro.foodle.domain.AppRepository;

public final class OrderTypePresenterFactory
    implements dagger.internal.Factory<OrderTypePresenter>
{
    private final dagger.MembersInjector<OrderTypePresenter> membersInjector;
    /**
     * Asked once per get call, so each presenter receives whatever instance this binding yields.
     */
    private final javax.inject.Provider<AppRepository> dataManagerProvider;

    public OrderTypePresenterFactory(dagger.MembersInjector<OrderTypePresenter> memberInjector,
            javax.inject.Provider<AppRepository> provider) {
        membersInjector = memberInjector;
        dataManagerProvider = provider;
    }

    public static dagger.internal.Factory<OrderTypePresenter> create(dagger.MembersInjector<OrderTypePresenter> memberInjector,
            javax.inject.Provider<AppRepository> provider) {
        return new OrderTypePresenterFactory(memberInjector, provider);
    }

    /**
     * Each call builds a new presenter with a repository from the provider. It is passed with the
     * members injector to MembersInjectors.injectMembers before it is returned.
     */
    public OrderTypePresenter get() {
        dagger.MembersInjector<OrderTypePresenter> memberInjector = membersInjector;
        // Construction comes first because members injection needs an existing object to fill.
        OrderTypePresenter orderTypePresenter = new OrderTypePresenter(dataManagerProvider.get());
        dagger.internal.MembersInjectors.injectMembers(memberInjector, orderTypePresenter);
        return orderTypePresenter;
    }
}
