/*
 * Zero-argument Kotlin function that does nothing and returns Unit. ConfirmDialog holds it as its
 * listener until setListener replaces it.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmDialogNoOpAction extends Lambda implements Function0 {
   public static final ConfirmDialogNoOpAction INSTANCE = new ConfirmDialogNoOpAction();

   public final void doNothing() {
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   ConfirmDialogNoOpAction() {
      // Arity 0 is passed to Lambda to match Function0.
      super(0);
   }
}
