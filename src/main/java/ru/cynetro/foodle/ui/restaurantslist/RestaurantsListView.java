/*
 * Declares the calls a restaurant list screen must accept: showing and hiding progress, the
 * restaurant list, category banners, cart count and product prices, dialogs, errors, retry and
 * empty states, and filtering by a query. It also extends StatefulView, whose default state
 * changes are reachable through DefaultImpls.
 */
package ru.cynetro.foodle.ui.restaurantslist;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.FilterResult;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.RestaurantShort;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface RestaurantsListView extends BaseView, StatefulView {
    void showCartEmpty();

    void showProductPrice(PriceInfo price);

    void showDetails(FilterResult details);

    void showCartCount(int count);

    void showRetry();

    void showCategory(Banner category);

    void showDialog(String title, String msg);

    void showProgress();

    void hideProgress();

    void showList(List<RestaurantShort> list);

    void showError();

    void filterByQuery(String query);

    void showContent();

    void showCart(FilterResult details);

    void showRestaurant(FilterResult restaurant);

    void showEmpty();

    // Forwards to the default implementations inherited from StatefulView.
    final class DefaultImpls {
        /**
         * Each helper takes the view as an argument and passes it to the matching StatefulView
         * default, so an implementing class can delegate its state methods here.
         */
        public static void showLoading(RestaurantsListView view) {
            StatefulView.StatefulViewDefaults.showLoadingState(view);
        }

        public static void showErrorMessage(RestaurantsListView view, String message) {
            StatefulView.StatefulViewDefaults.showMessageText(view, message);
        }

        /**
         * This static showContent takes the view as a parameter and is distinct from the abstract
         * showContent above, which implementers must supply themselves.
         */
        public static void showContent(RestaurantsListView view) {
            StatefulView.StatefulViewDefaults.showContentState(view);
        }

        public static void showEmptyState(RestaurantsListView view) {
            StatefulView.StatefulViewDefaults.showEmptyState(view);
        }
    }
}
