package ru.cynetro.foodle.ui.orderhistory.list;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.util.ErrorHandler;

/**
 * Each get() builds a new OrderHistoryPresenter and asks both providers again, so scoping is left
 * to the providers.
 */
public final class OrderHistoryPresenterFactory implements d.b.b_2<OrderHistoryPresenter> {
  private final d.a_2<OrderHistoryPresenter> membersInjector;

  private final f.a.a_2<AppRepository> dataManagerProvider;

  private final f.a.a_2<ErrorHandler> errorHandlerProvider;

  public OrderHistoryPresenterFactory(d.a_2<OrderHistoryPresenter> membersInjector,
      f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<ErrorHandler> errorHandlerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public OrderHistoryPresenter get() {
    OrderHistoryPresenter presenter =
        new OrderHistoryPresenter(dataManagerProvider.get(), errorHandlerProvider.get());
    // Members are injected only after the constructor has received both dependencies.
    d.b.c_2.a(membersInjector, presenter);
    return presenter;
  }

  public static d.b.b_2<OrderHistoryPresenter> create(
      d.a_2<OrderHistoryPresenter> membersInjector,
      f.a.a_2<AppRepository> dataManagerProvider,
      f.a.a_2<ErrorHandler> errorHandlerProvider) {
    return new OrderHistoryPresenterFactory(membersInjector, dataManagerProvider, errorHandlerProvider);
  }
}
