/*
 * A single shared click handler that takes an order, throws if it is null and otherwise does
 * nothing; OrderHistoryAdapter uses it as its default, so clicks need no null check.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.OrderListItem;

final class NoOpOrderListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<OrderListItem, Unit> {

  public static final NoOpOrderListener INSTANCE = new NoOpOrderListener();

  @Override
  public Unit invoke(OrderListItem it) {
    consume(it);
    return Unit.INSTANCE;
  }

  NoOpOrderListener() {
    super(1);
  }

  public final void consume(OrderListItem it) {
    Intrinsics.checkNotNullParameter(it, "it");
  }
}
