/*
 * A shared Function1 over a Joda DateTime that discards the value, for places where a date
 * listener is required but nothing should happen.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joda.time.DateTime;

final class NoOpDateListener
  extends Lambda<Unit>
  implements Function1<DateTime, Unit>
{
  public static final NoOpDateListener INSTANCE = new NoOpDateListener();
  
  NoOpDateListener()
  {
    super(1);
  }
  
  @Override
  public Unit invoke(DateTime paramDateTime)
  {
    noOp(paramDateTime);
    return Unit.INSTANCE;
  }
  
  public final void noOp(DateTime paramDateTime)
  {
    // A null DateTime is still rejected by Kotlin's null-parameter check.
    Intrinsics.checkNotNullParameter(paramDateTime, "it");
  }
}
