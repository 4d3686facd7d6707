/*
 * A single shared Function1 over Boolean that ignores its argument; CustomSupportMapFragment uses
 * it as its default touch listener. A null Boolean fails when unboxed for noOp.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpBooleanListener
  extends Lambda<Unit>
  implements Function1<Boolean, Unit>
{
  public static final NoOpBooleanListener INSTANCE = new NoOpBooleanListener();
  
  NoOpBooleanListener()
  {
    super(1);
  }
  
  @Override
  public Unit invoke(Boolean paramBoolean)
  {
    noOp(paramBoolean);
    return Unit.INSTANCE;
  }
  
  public final void noOp(boolean paramBoolean) {}
}
