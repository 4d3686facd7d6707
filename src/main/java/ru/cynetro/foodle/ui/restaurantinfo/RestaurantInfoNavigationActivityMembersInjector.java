/*
 * Fills nine injected fields of an existing RestaurantInfoNavigationActivity from nine providers
 * held since construction. Each injectMembers call takes one value from each provider, in field
 * order, and assigns it. The set overlaps that of RestaurantInfoActivityMembersInjector but adds
 * sideMenuAdapter, dataManager and a ProductAdapter2 for favoriteProductsAdapter. How the
 * providers are scoped decides whether repeated injections share objects.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.ui.common.BasketPresenter;
import ru.cynetro.foodle.ui.common.CartPresenter;
import ru.cynetro.foodle.ui.common.ProductAdapter2;
import ru.cynetro.foodle.ui.common.ProductAdapter;

public final class RestaurantInfoNavigationActivityMembersInjector implements MembersInjector<RestaurantInfoNavigationActivity> {
    private final Provider<SideMenuAdapter> apiProvider;
    private final Provider<AppRepository> repositoryProvider;
    private final Provider<RestaurantInfoPresenter> presenterProvider;
    private final Provider<CartPresenter> baseProvider;
    private final Provider<BasketPresenter> dialogProvider;
    private final Provider<LikedAdapter> helperProvider;
    private final Provider<ProductAdapter2> navigatorProvider;
    private final Provider<CategoryAdapter> routerProvider;
    private final Provider<ProductAdapter> connectivityProvider;

    public RestaurantInfoNavigationActivityMembersInjector(Provider<SideMenuAdapter> apiProvider, Provider<AppRepository> repositoryProvider, Provider<RestaurantInfoPresenter> presenterProvider, Provider<CartPresenter> baseProvider, Provider<BasketPresenter> dialogProvider, Provider<LikedAdapter> helperProvider, Provider<ProductAdapter2> navigatorProvider, Provider<CategoryAdapter> routerProvider, Provider<ProductAdapter> connectivityProvider) {
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.presenterProvider = presenterProvider;
        this.baseProvider = baseProvider;
        this.dialogProvider = dialogProvider;
        this.helperProvider = helperProvider;
        this.navigatorProvider = navigatorProvider;
        this.routerProvider = routerProvider;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public void injectMembers(RestaurantInfoNavigationActivity instance) {
        // Rejects a null activity before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider names follow their own scheme: apiProvider feeds sideMenuAdapter,
        // repositoryProvider feeds dataManager, baseProvider feeds cartQuantityPresenter,
        // navigatorProvider feeds favoriteProductsAdapter, routerProvider feeds categoriesAdapter
        // and connectivityProvider feeds newProductsAdapter.
        instance.sideMenuAdapter = apiProvider.get();
        instance.dataManager = repositoryProvider.get();
        instance.restaurantInfoPresenter = presenterProvider.get();
        instance.cartQuantityPresenter = baseProvider.get();
        instance.cartAddRemovePresenter = dialogProvider.get();
        instance.likedAdapter = helperProvider.get();
        instance.favoriteProductsAdapter = navigatorProvider.get();
        instance.categoriesAdapter = routerProvider.get();
        instance.newProductsAdapter = connectivityProvider.get();
    }

    /**
     * Static counterpart of the constructor, taking the same nine providers in the same order.
     * Each provider has a distinct type argument, so a swapped pair fails to compile.
     */
    public static MembersInjector<RestaurantInfoNavigationActivity> create(Provider<SideMenuAdapter> apiProvider, Provider<AppRepository> repositoryProvider, Provider<RestaurantInfoPresenter> presenterProvider, Provider<CartPresenter> baseProvider, Provider<BasketPresenter> dialogProvider, Provider<LikedAdapter> helperProvider, Provider<ProductAdapter2> navigatorProvider, Provider<CategoryAdapter> routerProvider, Provider<ProductAdapter> connectivityProvider) {
        return new RestaurantInfoNavigationActivityMembersInjector(apiProvider, repositoryProvider, presenterProvider, baseProvider, dialogProvider, helperProvider, navigatorProvider, routerProvider, connectivityProvider);
    }
}
