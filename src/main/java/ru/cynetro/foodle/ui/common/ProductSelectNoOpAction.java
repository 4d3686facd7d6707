/*
 * One-argument Kotlin function that accepts a Product, ignores it and returns Unit.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.Product;

final class ProductSelectNoOpAction extends Lambda implements Function1 {
   public static final ProductSelectNoOpAction INSTANCE = new ProductSelectNoOpAction();

   public final void accept(Product it) {
   }

   @Override
   public Object invoke(Object value) {
      // Casting null to Product succeeds, so a null argument is accepted, while an argument of
      // another type throws ClassCastException.
      this.accept((Product)value);
      return Unit.INSTANCE;
   }

   ProductSelectNoOpAction() {
      super(1);
   }
}
