/*
 * A single shared Function0 that does nothing and returns Unit; pass INSTANCE where a callback is
 * required but no action is wanted.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction
  extends Lambda<Unit>
  implements Function0<Unit>
{
  public static final NoOpAction INSTANCE = new NoOpAction();
  
  NoOpAction()
  {
    super(0);
  }
  
  @Override
  public Unit invoke()
  {
    noOp();
    return Unit.INSTANCE;
  }
  
  public final void noOp() {}
}
