/*
 * A shared Kotlin function of one Integer that ignores its value and returns Unit.
 */
package ru.cynetro.foodle.ui.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIndexLambda
  extends Lambda<Unit>
  implements Function1<Integer, Unit>
{
  public static final NoOpIndexLambda INSTANCE = new NoOpIndexLambda();
  
  @Override
  public Unit invoke(Integer paramInteger)
  {
    // Unboxes the argument, so a null Integer throws NullPointerException before onIndex runs.
    onIndex(paramInteger.intValue());
    return Unit.INSTANCE;
  }
  
  NoOpIndexLambda()
  {
    // The 1 passed up is the function's arity.
    super(1);
  }
  
  public final void onIndex(int paramInt) {}
}
