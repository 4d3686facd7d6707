/*
 * A shared Function1 over String that ignores its argument; CardListAdapter uses it as the
 * starting onCardSelected.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpStringListener
  extends Lambda<Unit>
  implements Function1<String, Unit>
{
  public static final NoOpStringListener INSTANCE = new NoOpStringListener();
  
  NoOpStringListener()
  {
    super(1);
  }
  
  @Override
  public Unit invoke(String paramString)
  {
    noOp(paramString);
    return Unit.INSTANCE;
  }
  
  public final void noOp(String paramString)
  {
    // A null id is rejected, so callers must pass a non-null string.
    Intrinsics.checkNotNullParameter(paramString, "it");
  }
}
