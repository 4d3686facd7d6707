/*
 * A shared zero-argument callback that does nothing and returns Unit, for places that need a
 * callback but no action.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback
  extends Lambda<Unit>
  implements Function0<Unit>
{
  public static final NoOpCallback INSTANCE = new NoOpCallback();
  
  NoOpCallback()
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
