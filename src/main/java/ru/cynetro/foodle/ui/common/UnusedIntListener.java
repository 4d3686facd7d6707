/*
 * Supplies one shared do-nothing function of one Integer, INSTANCE, which ProductAdapter2 keeps as
 * its item-removed listener until setOnItemRemovedListener replaces it.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UnusedIntListener extends Lambda<Unit> implements Function1<Integer, Unit> {
   public static final UnusedIntListener INSTANCE = new UnusedIntListener();

   @Override
   public Unit invoke(Integer value) {
      this.accept(value);
      return Unit.INSTANCE;
   }

   UnusedIntListener() {
      super(1);
   }

   public final void accept(int it) {
   }
}
