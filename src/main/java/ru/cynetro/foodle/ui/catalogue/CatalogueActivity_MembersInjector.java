/*
 * Fills the three injected fields of a CatalogueActivity from their providers, calling each
 * provider's get() once per injection.
 */
package ru.cynetro.foodle.ui.catalogue;

import ru.cynetro.foodle.ui.common.CartPresenter;

public final class CatalogueActivity_MembersInjector implements dagger.MembersInjector<CatalogueActivity> {
  private final javax.inject.Provider<CataloguePresenter> cataloguePresenterProvider;

  private final javax.inject.Provider<CartPresenter> navigatorProvider;

  private final javax.inject.Provider<CataloguePagerAdapter> adapterProvider;

  public CatalogueActivity_MembersInjector(
      javax.inject.Provider<CataloguePresenter> cataloguePresenterProvider,
      javax.inject.Provider<CartPresenter> navigatorProvider,
      javax.inject.Provider<CataloguePagerAdapter> adapterProvider) {
    this.cataloguePresenterProvider = cataloguePresenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it stores the providers without calling
   * them.
   */
  public static dagger.MembersInjector<CatalogueActivity> create(
      javax.inject.Provider<CataloguePresenter> cataloguePresenterProvider,
      javax.inject.Provider<CartPresenter> navigatorProvider,
      javax.inject.Provider<CataloguePagerAdapter> adapterProvider) {
    return new CatalogueActivity_MembersInjector(
        cataloguePresenterProvider, navigatorProvider, adapterProvider);
  }

  @Override
  public void injectMembers(CatalogueActivity instance) {
    // A null activity fails fast with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cataloguePresenter = cataloguePresenterProvider.get();
    // The provider named navigatorProvider supplies the activity's cartQuantityPresenter field.
    instance.cartQuantityPresenter = navigatorProvider.get();
    instance.categoriesAdapter = adapterProvider.get();
  }
}
