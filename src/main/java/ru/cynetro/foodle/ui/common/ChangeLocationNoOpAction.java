/*
 * Zero-argument Kotlin function that does nothing and returns Unit. ChangeLocationDialog uses it
 * as its default listener, so pressing yes before any listener is set only dismisses.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChangeLocationNoOpAction extends Lambda implements Function0 {
   public static final ChangeLocationNoOpAction INSTANCE = new ChangeLocationNoOpAction();

   public final void doNothing() {
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   ChangeLocationNoOpAction() {
      // Arity 0 is passed to Lambda to match Function0.
      super(0);
   }
}
