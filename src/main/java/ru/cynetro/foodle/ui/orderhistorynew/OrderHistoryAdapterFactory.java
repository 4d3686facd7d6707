package ru.cynetro.foodle.ui.orderhistorynew;

/**
 * Each get() creates a new OrderHistoryAdapter and then applies membersInjector to it.
 */
public final class OrderHistoryAdapterFactory implements d.b.b_2<OrderHistoryAdapter> {
  private final d.a_2<OrderHistoryAdapter> membersInjector;

  public OrderHistoryAdapterFactory(
      d.a_2<OrderHistoryAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrderHistoryAdapter get() {
    OrderHistoryAdapter adapter = new OrderHistoryAdapter();
    d.b.c_2.a(membersInjector, adapter);
    return adapter;
  }

  public static d.b.b_2<OrderHistoryAdapter> create(
      d.a_2<OrderHistoryAdapter> membersInjector) {
    return new OrderHistoryAdapterFactory(membersInjector);
  }
}
