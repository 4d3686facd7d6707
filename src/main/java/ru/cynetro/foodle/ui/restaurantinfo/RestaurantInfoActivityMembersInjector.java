/*
 * Fills the injected fields of a RestaurantInfoActivity that already exists, using six providers
 * stored at construction. Each injectMembers call asks every provider for one value and writes it
 * into the matching activity field. Whether those values are new objects or shared ones depends on
 * the providers passed in, not on this class. The activity must be created first and handed in,
 * because this class never creates one.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.cynetro.foodle.ui.common.BasketPresenter;
import ru.cynetro.foodle.ui.common.CartPresenter;
import ru.cynetro.foodle.ui.common.ProductAdapter;

public final class RestaurantInfoActivityMembersInjector implements MembersInjector<RestaurantInfoActivity> {
    private final Provider<RestaurantInfoPresenter> presenterProvider;
    private final Provider<CartPresenter> navigationProvider;
    private final Provider<BasketPresenter> dialogProvider;
    private final Provider<LikedAdapter> helperProvider;
    private final Provider<CategoryAdapter> routerProvider;
    private final Provider<ProductAdapter> connectivityProvider;

    public RestaurantInfoActivityMembersInjector(Provider<RestaurantInfoPresenter> presenterProvider, Provider<CartPresenter> navigationProvider, Provider<BasketPresenter> dialogProvider, Provider<LikedAdapter> helperProvider, Provider<CategoryAdapter> routerProvider, Provider<ProductAdapter> connectivityProvider) {
        this.presenterProvider = presenterProvider;
        this.navigationProvider = navigationProvider;
        this.dialogProvider = dialogProvider;
        this.helperProvider = helperProvider;
        this.routerProvider = routerProvider;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public void injectMembers(RestaurantInfoActivity instance) {
        // A null activity fails fast with a message, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider names do not match the fields they feed. The CartPresenter provider fills
        // cartQuantityPresenter, the BasketPresenter provider fills cartAddRemovePresenter, the
        // LikedAdapter provider fills likedAdapter, the CategoryAdapter provider fills
        // categoriesAdapter and the ProductAdapter provider fills newProductsAdapter, so match by
        // type when rewiring.
        instance.restaurantInfoPresenter = presenterProvider.get();
        instance.cartQuantityPresenter = navigationProvider.get();
        instance.cartAddRemovePresenter = dialogProvider.get();
        instance.likedAdapter = helperProvider.get();
        instance.categoriesAdapter = routerProvider.get();
        instance.newProductsAdapter = connectivityProvider.get();
    }

    public static MembersInjector<RestaurantInfoActivity> create(Provider<RestaurantInfoPresenter> presenterProvider, Provider<CartPresenter> navigationProvider, Provider<BasketPresenter> dialogProvider, Provider<LikedAdapter> helperProvider, Provider<CategoryAdapter> routerProvider, Provider<ProductAdapter> connectivityProvider) {
        return new RestaurantInfoActivityMembersInjector(presenterProvider, navigationProvider, dialogProvider, helperProvider, routerProvider, connectivityProvider);
    }
}
