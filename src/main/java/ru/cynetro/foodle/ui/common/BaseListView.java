package ru.cynetro.foodle.ui.common;

import h.Unit;
import h.z.c.Function0;

import java.util.List;

import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.base.BaseView;

/**
 * The contract for a list screen of cart products.
 */
public interface BaseListView extends BaseView {

  void showItems(List<CartProduct> items);

  void showConfirmation(String message, Function0<Unit> callback);

  void showCount(int count);

  void showLoading();

  void hideLoading2();

  void showRetry();

  void showMessage2(String message);

  void showItemAdded(CartProduct product);

  void showItemRemoved(int productId);

  /**
   * applyDefaults has an empty body, so calling it changes nothing.
   */
  public static final class BaseListViewDefaults {
    public static void applyDefaults(BaseListView view) {
    }
  }
}
