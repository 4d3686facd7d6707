/*
 * Fills the three injected fields of a CategoryFragment from providers. The constructor or create
 * keeps the providers, and each injectMembers call pulls one value from every provider and assigns
 * it to the fragment. The provider names do not match the types they carry, so the pairing is by
 * position, as passed to create.
 */
package ru.cynetro.foodle.ui.catalogue.category;

import ru.cynetro.foodle.ui.common.BasketPresenter;
import ru.cynetro.foodle.ui.common.ProductAdapter2;

public final class CatalogueMembersInjector implements dagger.MembersInjector<CategoryFragment> {
  private final javax.inject.Provider<SearchPresenter> presenterProvider;

  private final javax.inject.Provider<BasketPresenter> navigatorProvider;

  private final javax.inject.Provider<ProductAdapter2> resourcesProvider;

  public CatalogueMembersInjector(javax.inject.Provider<SearchPresenter> presenterProvider, javax.inject.Provider<BasketPresenter> navigatorProvider, javax.inject.Provider<ProductAdapter2> resourcesProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static dagger.MembersInjector<CategoryFragment> create(javax.inject.Provider<SearchPresenter> presenterProvider, javax.inject.Provider<BasketPresenter> navigatorProvider, javax.inject.Provider<ProductAdapter2> resourcesProvider) {
    return new CatalogueMembersInjector(presenterProvider, navigatorProvider, resourcesProvider);
  }

  @java.lang.Override
  public void injectMembers(CategoryFragment instance) {
    // A null fragment is rejected before any provider is touched, so no provider is asked for a
    // value in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so injecting twice assigns whatever the providers return
    // the second time.
    instance.productsPresenter = presenterProvider.get();
    instance.cartAddRemovePresenter = navigatorProvider.get();
    instance.productsAdapter = resourcesProvider.get();
  }
}
