/*
 * Builds OrderHistoryPresenter instances for dependency injection. The constructor dependencies
 * come from the two providers, and the members injector then applies any field injection. get()
 * creates a new presenter on every call; create only wraps the three arguments in a new factory.
 */
package ru.cynetro.foodle.ui.orderhistory.list;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class OrderHistoryPresenterFactory implements dagger.internal.Factory<OrderHistoryPresenter> {
  private final dagger.MembersInjector<OrderHistoryPresenter> membersInjector;

  private final javax.inject.Provider<AppRepository> dataManagerProvider;

  private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;

  public OrderHistoryPresenterFactory(dagger.MembersInjector<OrderHistoryPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public OrderHistoryPresenter get() {
    OrderHistoryPresenter presenter =
        new OrderHistoryPresenter(dataManagerProvider.get(), errorHandlerProvider.get());
    // Field injection runs after construction, so injected fields are not yet set while the
    // constructor body executes.
    dagger.internal.MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static dagger.internal.Factory<OrderHistoryPresenter> create(
      dagger.MembersInjector<OrderHistoryPresenter> membersInjector,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
    return new OrderHistoryPresenterFactory(membersInjector, dataManagerProvider, errorHandlerProvider);
  }
}
