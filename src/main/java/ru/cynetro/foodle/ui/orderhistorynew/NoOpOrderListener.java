package ru.cynetro.foodle.ui.orderhistorynew;

import h.u;
import h.z.d.k_2;
import h.z.d.l_2;

import ru.cynetro.foodle.model.OrderListItem;

/**
 * Shared, stateless default click listener. It accepts an order and does nothing with it.
 */
final class NoOpOrderListener extends l_2 implements h.z.c.l_2<OrderListItem, u> {

  public static final NoOpOrderListener INSTANCE = new NoOpOrderListener();

  @Override
  public u d(OrderListItem it) {
    consume(it);
    return u.a;
  }

  NoOpOrderListener() {
    super(1);
  }

  public final void consume(OrderListItem it) {
    k_2.e(it, "it");
  }
}
