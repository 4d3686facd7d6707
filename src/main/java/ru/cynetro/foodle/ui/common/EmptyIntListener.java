/*
 * Supplies one shared do-nothing function of one Integer, INSTANCE, which ProductAdapter2 keeps as
 * its product-id click listener until setOnProductIdClickListener replaces it.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyIntListener extends Lambda<Unit> implements Function1<Integer, Unit> {
   public static final EmptyIntListener INSTANCE = new EmptyIntListener();

   @Override
   public Unit invoke(Integer value) {
      this.accept(value);
      return Unit.INSTANCE;
   }

   EmptyIntListener() {
      super(1);
   }

   public final void accept(int it) {
   }
}
