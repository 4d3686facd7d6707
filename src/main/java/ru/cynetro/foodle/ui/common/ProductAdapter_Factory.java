/*
 * Dagger factory for ProductAdapter. Each get call constructs a fresh adapter with the no-argument
 * constructor, runs it through the members injector given at creation and returns that instance.
 * create is a static shortcut for the constructor.
 */
package ru.cynetro.foodle.ui.common;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductAdapter_Factory implements Factory<ProductAdapter> {
   private final MembersInjector<ProductAdapter> provider;

   public ProductAdapter_Factory(MembersInjector<ProductAdapter> membersInjector) {
      this.provider = membersInjector;
   }

   public static Factory<ProductAdapter> create(MembersInjector<ProductAdapter> membersInjector) {
      return new ProductAdapter_Factory(membersInjector);
   }

   @Override
   public ProductAdapter get() {
      return MembersInjectors.injectMembers(this.provider, new ProductAdapter());
   }
}
