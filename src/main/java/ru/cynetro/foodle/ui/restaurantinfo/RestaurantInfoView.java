/*
 * Declares what a restaurant-info view must support on top of BaseView and StatefulView. It covers
 * switching between loading, content and error states, showing restaurant details, categories,
 * products, favourites and likes, opening other screens and dialogs, and mirroring the cart. The
 * nested Defaults class supplies a body for showMessage.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.Avatar;
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDish;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.model.ProductWithFlag;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.model.Banner;

public interface RestaurantInfoView extends BaseView, StatefulView {
    void showLoadingState();

    void showContentState();

    void showErrorState();

    void showErrorMessage(String message, Function0<Unit> retryAction);

    void showRestaurantInfo(RestaurantInfo restaurantInfo);

    void showWorkTimeStatus(String statusText);

    void showAddress(String address1, String address2, String location1, String location2);

    void showAddressNotDefinedDialog();

    void showOtherCityDialog();

    void showInfoDialog(String title, String message);

    void showCategories(List<ProductCategory> categories);

    void showProducts(List<ProductWithFlag> products);

    /**
     * This is the only query here: every other method returns nothing and only pushes state or
     * navigation to the view.
     */
    boolean isProductsEmpty();

    void showFavoriteProducts(List<Product> products);

    void hideFavoriteProducts();

    /**
     * The count is passed beside the avatar list rather than being derived from it.
     */
    void showLiked(List<Avatar> avatars, int likedCount);

    void markFavorite();

    void unmarkFavorite();

    void showFavoriteProgress();

    void hideFavoriteProgress();

    void showUnauthorizedDialog();

    void showCompositeDish(CompositeDish dishStep);

    void shareLink(String link, String shareMessage);

    void showTooltips();

    void openProductInfo(Product product);

    void openBanner(Banner banner);

    void openRestaurantDescription(String restaurantName, String restaurantDescription);

    void openCart();

    void openMap();

    void openRestaurantsList();

    // The cart bar, the category badges and the favourites strip follow the cart that
    // BasketPresenter holds.
    void showCartProducts(List<CartProduct> productsList);

    void showCartButton();

    void hideCartButton();

    void updateFavoriteProductQuantity(CartProduct product);

    /**
     * These two methods take only a product id, unlike updateFavoriteProductQuantity, which
     * receives the whole CartProduct.
     */
    void resetFavoriteProduct(int productId);

    void refreshFavoriteProduct(int productId);

    void showClearCartConfirmation(String message);

    void onCartCleared();

    void onProductAdded();

    void onProductRemoved();

    public static final class Defaults {
        /**
         * A static body an implementing class can call for showMessage. It passes the view itself
         * as the first argument to StatefulViewDefaults.showMessageText.
         */
        public static void showMessage(RestaurantInfoView $this, String message) {
            StatefulView.StatefulViewDefaults.showMessageText($this, message);
        }
    }
}
