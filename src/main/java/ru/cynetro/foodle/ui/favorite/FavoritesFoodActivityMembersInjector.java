/*
 * Fills the six injectable fields of an existing FavoritesFoodActivity from providers. create or
 * the constructor stores one provider per field, and injectMembers later asks each provider for a
 * value and assigns it. The activity is never constructed here; only its fields are set. Whether a
 * field receives a shared or a new instance depends on the provider passed in, not on this class.
 */
package ru.cynetro.foodle.ui.favorite;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.ui.common.BasketPresenter;
import ru.cynetro.foodle.ui.common.CartPresenter;

public final class FavoritesFoodActivityMembersInjector implements MembersInjector<FavoritesFoodActivity> {
  private final Provider<SideMenuAdapter> sideMenuAdapterProvider;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<FavoritesFoodPresenter> presenterProvider;

  private final Provider<CartPresenter> cartPresenterProvider;

  private final Provider<BasketPresenter> basketPresenterProvider;

  private final Provider<FavoriteRestaurantAdapter> adapterProvider;

  /**
   * Providers are only stored here, so no dependency is resolved until injectMembers runs.
   */
  public FavoritesFoodActivityMembersInjector(Provider<SideMenuAdapter> sideMenuAdapterProvider,
      Provider<AppRepository> dataManagerProvider,
      Provider<FavoritesFoodPresenter> presenterProvider,
      Provider<CartPresenter> cartPresenterProvider, Provider<BasketPresenter> basketPresenterProvider,
      Provider<FavoriteRestaurantAdapter> adapterProvider) {
    this.sideMenuAdapterProvider = sideMenuAdapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
    this.cartPresenterProvider = cartPresenterProvider;
    this.basketPresenterProvider = basketPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<FavoritesFoodActivity> create(
      Provider<SideMenuAdapter> sideMenuAdapterProvider, Provider<AppRepository> dataManagerProvider,
      Provider<FavoritesFoodPresenter> presenterProvider,
      Provider<CartPresenter> cartPresenterProvider, Provider<BasketPresenter> basketPresenterProvider,
      Provider<FavoriteRestaurantAdapter> adapterProvider) {
    return new FavoritesFoodActivityMembersInjector(sideMenuAdapterProvider, dataManagerProvider, presenterProvider, cartPresenterProvider, basketPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(FavoritesFoodActivity instance) {
    // A null activity fails fast with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the result of its own provider's get call, and the names differ: the cart
    // presenter provider fills cartQuantityPresenter and the basket presenter provider fills
    // cartAddRemovePresenter.
    instance.sideMenuAdapter = sideMenuAdapterProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.favoritesFoodPresenter = presenterProvider.get();
    instance.cartQuantityPresenter = cartPresenterProvider.get();
    instance.cartAddRemovePresenter = basketPresenterProvider.get();
    instance.favoritesFoodAdapter = adapterProvider.get();
  }
}
