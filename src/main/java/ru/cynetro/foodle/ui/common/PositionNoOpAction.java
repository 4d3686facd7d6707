/*
 * One-argument Kotlin function that takes a position, ignores it and returns Unit. invoke unboxes
 * the argument through Number, so an argument of another type throws ClassCastException and null
 * throws NullPointerException.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PositionNoOpAction extends Lambda implements Function1 {
   public static final PositionNoOpAction INSTANCE = new PositionNoOpAction();

   public final void accept(int it) {
   }

   @Override
   public Object invoke(Object value) {
      this.accept(((Number)value).intValue());
      return Unit.INSTANCE;
   }

   PositionNoOpAction() {
      super(1);
   }
}
