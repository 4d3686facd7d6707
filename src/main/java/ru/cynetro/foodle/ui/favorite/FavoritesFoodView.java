/*
 * View contract for the favorites screen, combining the base and stateful view interfaces with
 * callbacks specific to favorites. A nested holder maps the generic loading and message calls onto
 * StatefulView defaults.
 */
package ru.cynetro.foodle.ui.favorite;

import java.util.List;

import kotlin.Pair;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.RestaurantShort;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface FavoritesFoodView extends BaseView, StatefulView {
  /**
   * Receives a whole page of restaurants, each paired with a products list that the presenter
   * sends empty.
   */
  void showRestaurants(List<? extends Pair<RestaurantShort, ? extends List<Product>>> restaurants);

  void showFavoriteProducts(Pair<RestaurantShort, ? extends List<Product>> product);

  void showEmptyState();

  void updateFavoriteCount(int favoriteCount);

  void openProduct(Product product);

  void showNetworkError();

  void showContent();

  /**
   * hideLoading maps to the content state, and hideMessage maps to the empty state.
   */
  public static final class FavoritesFoodViewDelegates {
    public static void showLoading(FavoritesFoodView $this) {
      StatefulView.StatefulViewDefaults.showLoadingState($this);
    }

    public static void showMessage(FavoritesFoodView $this, String message) {
      StatefulView.StatefulViewDefaults.showMessageText($this, message);
    }

    public static void hideLoading(FavoritesFoodView $this) {
      StatefulView.StatefulViewDefaults.showContentState($this);
    }

    public static void hideMessage(FavoritesFoodView $this) {
      StatefulView.StatefulViewDefaults.showEmptyState($this);
    }
  }
}
