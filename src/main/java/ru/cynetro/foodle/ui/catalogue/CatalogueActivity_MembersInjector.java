package ru.cynetro.foodle.ui.catalogue;

import ru.cynetro.foodle.ui.common.CartPresenter;

/**
 * Sets CatalogueActivity's presenter and adapter fields, calling each provider once per injection.
 */
public final class CatalogueActivity_MembersInjector implements d.a_2<CatalogueActivity> {
  private final f.a.a_2<CataloguePresenter> cataloguePresenterProvider;

  /**
   * Despite its name, this provides the CartPresenter stored as cartQuantityPresenter.
   */
  private final f.a.a_2<CartPresenter> navigatorProvider;

  private final f.a.a_2<CataloguePagerAdapter> adapterProvider;

  public CatalogueActivity_MembersInjector(
      f.a.a_2<CataloguePresenter> cataloguePresenterProvider,
      f.a.a_2<CartPresenter> navigatorProvider,
      f.a.a_2<CataloguePagerAdapter> adapterProvider) {
    this.cataloguePresenterProvider = cataloguePresenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
  }

  public static d.a_2<CatalogueActivity> create(
      f.a.a_2<CataloguePresenter> cataloguePresenterProvider,
      f.a.a_2<CartPresenter> navigatorProvider,
      f.a.a_2<CataloguePagerAdapter> adapterProvider) {
    return new CatalogueActivity_MembersInjector(
        cataloguePresenterProvider, navigatorProvider, adapterProvider);
  }

  @Override
  public void f(CatalogueActivity instance) {
    // A null activity fails here with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cataloguePresenter = cataloguePresenterProvider.get();
    instance.cartQuantityPresenter = navigatorProvider.get();
    instance.categoriesAdapter = adapterProvider.get();
  }
}
