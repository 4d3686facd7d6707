/*
 * One-argument Kotlin function that accepts a Product, ignores it and returns Unit. ProductAdapter
 * uses its INSTANCE as the click listener until setProductClickListener replaces it.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.Product;

final class ProductClickNoOpAction extends Lambda implements Function1 {
   public static final ProductClickNoOpAction INSTANCE = new ProductClickNoOpAction();

   public final void accept(Product it) {
   }

   @Override
   public Object invoke(Object value) {
      // Casting null to Product succeeds, so a null argument is accepted, while an argument of
      // another type throws ClassCastException.
      this.accept((Product)value);
      return Unit.INSTANCE;
   }

   ProductClickNoOpAction() {
      super(1);
   }
}
