/*
 * Dagger factory that builds a fresh ProductAdapter2 on every get call and runs the given members
 * injector on it before returning it.
 */
package ru.cynetro.foodle.ui.common;

import androidx.annotation.NonNull;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductAdapterFactory implements Factory<ProductAdapter2> {
   private final MembersInjector<ProductAdapter2> membersInjector;

   @NonNull
   @Override
   public ProductAdapter2 get() {
      // Each call gives a new adapter; the injector fills its injectable members first.
      return MembersInjectors.injectMembers(this.membersInjector, new ProductAdapter2());
   }

   public ProductAdapterFactory(MembersInjector<ProductAdapter2> membersInjector) {
      this.membersInjector = membersInjector;
   }

   @NonNull
   public static Factory<ProductAdapter2> create(MembersInjector<ProductAdapter2> membersInjector) {
      return new ProductAdapterFactory(membersInjector);
   }
}
