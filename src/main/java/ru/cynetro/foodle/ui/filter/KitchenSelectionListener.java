/*
 * Singleton one-argument Kotlin function that serves as KitchenTypeAdapter's initial selection
 * listener; invoke hands the list to onSelectionChanged and returns Unit.
 */
package ru.cynetro.foodle.ui.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class KitchenTypeAdapter$KitchenSelectionListener extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {
   public static final KitchenTypeAdapter$KitchenSelectionListener INSTANCE = new KitchenTypeAdapter$KitchenSelectionListener();

   KitchenTypeAdapter$KitchenSelectionListener() {
      // The 1 passed to Lambda is the function's arity, matching Function1.
      super(1);
   }

   @Override
   public Unit invoke(List<? extends String> selection) {
      this.onSelectionChanged((List<String>) selection);
      return Unit.INSTANCE;
   }

   // Default listener: selection changes are ignored.
   public final void onSelectionChanged(List<String> it) {
   }
}
