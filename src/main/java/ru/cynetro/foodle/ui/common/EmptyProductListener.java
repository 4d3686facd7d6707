/*
 * Supplies one shared do-nothing function of one Product, INSTANCE, which ProductAdapter2 keeps as
 * its product click listener until setOnProductClickListener replaces it; invoke returns Unit.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.Product;

final class EmptyProductListener extends Lambda<Unit> implements Function1<Product, Unit> {
   public static final EmptyProductListener INSTANCE = new EmptyProductListener();

   @Override
   public Unit invoke(Product value) {
      this.accept(value);
      return Unit.INSTANCE;
   }

   EmptyProductListener() {
      super(1);
   }

   public final void accept(Product it) {
   }
}
