package ru.cynetro.foodle.ui.ordertype;

import ru.cynetro.foodle.domain.AppRepository;

public final class OrderTypePresenterFactory
    implements d.b.b_2<OrderTypePresenter>
{
    private final d.a_2<OrderTypePresenter> membersInjector;
    private final f.a.a_2<AppRepository> dataManagerProvider;

    public OrderTypePresenterFactory(d.a_2<OrderTypePresenter> memberInjector,
            f.a.a_2<AppRepository> provider) {
        membersInjector = memberInjector;
        dataManagerProvider = provider;
    }

    public static d.b.b_2<OrderTypePresenter> create(d.a_2<OrderTypePresenter> memberInjector,
            f.a.a_2<AppRepository> provider) {
        return new OrderTypePresenterFactory(memberInjector, provider);
    }

    /**
     * Each call builds a new presenter with a repository from the provider. It is passed with the
     * members injector to d.b.c_2.a before it is returned.
     */
    public OrderTypePresenter get() {
        d.a_2<OrderTypePresenter> memberInjector = membersInjector;
        OrderTypePresenter orderTypePresenter = new OrderTypePresenter(dataManagerProvider.get());
        d.b.c_2.a(memberInjector, orderTypePresenter);
        return orderTypePresenter;
    }
}
