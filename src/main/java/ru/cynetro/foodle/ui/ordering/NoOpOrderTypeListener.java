/*
 * A shared Function1 over OrderType that discards the value, for places where an order-type
 * listener is required but nothing should happen.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.OrderType;

final class NoOpOrderTypeListener
  extends Lambda<Unit>
  implements Function1<OrderType, Unit>
{
  public static final NoOpOrderTypeListener INSTANCE = new NoOpOrderTypeListener();
  
  NoOpOrderTypeListener()
  {
    super(1);
  }
  
  @Override
  public Unit invoke(OrderType paramOrderType)
  {
    noOp(paramOrderType);
    return Unit.INSTANCE;
  }
  
  public final void noOp(OrderType paramOrderType)
  {
    // Even as a no-op, it rejects a null OrderType through Kotlin's null-parameter check.
    Intrinsics.checkNotNullParameter(paramOrderType, "it");
  }
}
