/*
 * Screen states the catalogue presenter can drive: initial, loading, error, empty, search results
 * with their query, and opening a restaurant.
 */
package ru.cynetro.foodle.ui.catalogue;

import java.util.List;

import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.base.BaseView;

public interface CatalogueView extends BaseView {

    void showInitialState();

    void showLoading();

    void showError();

    void openRestaurant(String restaurantName, String restaurantAddress);

    void showEmptyState();

    void showSearchResults(List<ProductCategory> categories, String query);

}
