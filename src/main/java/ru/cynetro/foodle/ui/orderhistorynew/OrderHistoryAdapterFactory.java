/*
 * Supplies OrderHistoryAdapter instances for dependency injection: get() creates a new adapter
 * with the no-argument constructor on every call and then applies any field injection through the
 * members injector.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

public final class OrderHistoryAdapterFactory implements dagger.internal.Factory<OrderHistoryAdapter> {
  private final dagger.MembersInjector<OrderHistoryAdapter> membersInjector;

  public OrderHistoryAdapterFactory(
      dagger.MembersInjector<OrderHistoryAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrderHistoryAdapter get() {
    OrderHistoryAdapter adapter = new OrderHistoryAdapter();
    dagger.internal.MembersInjectors.injectMembers(membersInjector, adapter);
    return adapter;
  }

  public static dagger.internal.Factory<OrderHistoryAdapter> create(
      dagger.MembersInjector<OrderHistoryAdapter> membersInjector) {
    return new OrderHistoryAdapterFactory(membersInjector);
  }
}
