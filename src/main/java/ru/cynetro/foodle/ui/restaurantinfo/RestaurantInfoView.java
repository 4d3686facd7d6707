package ru.cynetro.foodle.ui.restaurantinfo;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Avatar;
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDish;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.model.ProductWithFlag;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.model.Banner;

/**
 * Contract the restaurant info screen implements. It adds visibility and content calls on top of
 * BaseView and StatefulView.
 */
public interface RestaurantInfoView extends BaseView, StatefulView {
    void hideAll();

    void hideContent();

    void hideDishes();

    void hideError();

    void hideProgress();

    void hideSlides();

    boolean isFavorite();

    void showAddressDetails(String str, String str2, String str3, String str4);

    void showCart();

    void showContact(String str, String str2);

    void showDialog(String str, String str2);

    void showDish(Product product);

    void showDishes(List<ProductWithFlag> list);

    void showEmptyView();

    void showItem(Banner banner);

    void showProgress();

    void showMap();

    void showMessage(String str, String str2);

    void showNetworkError();

    void showOpenNow();

    void showOrder(RestaurantInfo restaurantInfo);

    void showRestaurantDetails(CompositeDish compositeDish);

    void showReviews(List<Product> list);

    void showRetry();

    void showRetryButton();

    void showSlides(List<Avatar> list, int i);

    void showTags(List<ProductCategory> list);

    void showTitle(String str);

    public static final class Defaults {
        /**
         * Static body for the one-argument showMessage, which forwards to StatefulView's
         * showMessageText. It is separate from the two-argument showMessage declared above.
         */
        public static void showMessage(RestaurantInfoView $this, String message) {
            StatefulView.Defaults.showMessageText($this, message);
        }
    }
}
