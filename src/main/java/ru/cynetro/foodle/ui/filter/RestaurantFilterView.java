/*
 * View contract for the restaurant filter screen. It shows kitchen types and their selection,
 * applies a filter result, shows the filter count, loading and errors, and displays a confirmation
 * dialog that takes a title and a no-argument callback.
 */
package ru.cynetro.foodle.ui.filter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.FilterResult;
import ru.cynetro.foodle.model.KitchenType;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface RestaurantFilterView extends BaseView, StatefulView {
  void showKitchenTypes(List<KitchenType> items);

  /**
   * Takes an ArrayList of kitchen ids, the same type KitchenTypeAdapter keeps for its selection.
   */
  void setSelectedKitchens(ArrayList<String> kitchenTypes);

  void applyFilter(FilterResult filterResult);

  void clickDistanceRow();

  void setFilterCount(int filterCount);

  void showApplyLoading();

  void clearSelection();

  void showEmptyState();

  void clickRatingRow();

  void showConfirmDialog(String title, Function0<Unit> callback);

  void clickFavoriteRow();

  void hideProgress();

  void hideApplyLoading();

  void showNetworkError();

  /**
   * The static helpers route loading and message calls to StatefulView defaults: hideLoading goes
   * to the content state, and hideMessage goes to the empty state.
   */
  public static final class RestaurantFilterViewDelegates {
    public static void showLoading(RestaurantFilterView $this) {
      StatefulView.StatefulViewDefaults.showLoadingState($this);
    }

    public static void showMessage(RestaurantFilterView $this, String message) {
      StatefulView.StatefulViewDefaults.showMessageText($this, message);
    }

    public static void hideLoading(RestaurantFilterView $this) {
      StatefulView.StatefulViewDefaults.showContentState($this);
    }

    public static void hideMessage(RestaurantFilterView $this) {
      StatefulView.StatefulViewDefaults.showEmptyState($this);
    }
  }
}
