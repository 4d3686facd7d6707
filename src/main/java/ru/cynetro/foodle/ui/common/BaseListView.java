/*
 * Contract for list screens that show cart products. Five methods must be implemented: showItems,
 * showConfirmation with a callback, showLoading, hideLoading2 and showMessage2. The rest have
 * empty defaults that a screen may override.
 */
package ru.cynetro.foodle.ui.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.base.BaseView;

public interface BaseListView extends BaseView {

  void showItems(List<CartProduct> items);

  /**
   * callback is a Kotlin Function0 returning Unit, and the implementing screen decides when to
   * invoke it. This overload is separate from the no-argument showConfirmation below, which has an
   * empty default.
   */
  void showConfirmation(String message, Function0<Unit> callback);

  default void showCount(int count) {
  }

  void showLoading();

  void hideLoading2();

  default void showRetry() {
  }

  void showMessage2(String message);

  default void showItemAdded(CartProduct product) {
  }

  default void showItemRemoved(int productId) {
  }

  /*
   * The callbacks below have empty default bodies: a screen overrides the ones it shows.
   */

  default void updateCounter(int count) {
  }

  default void updateExtraCounter(int count) {
  }

  default void showSelectedProduct(Product product) {
  }

  default void onCartReplaced() {
  }

  default void showItemUpdated(int position) {
  }

  default void showConfirmation() {
  }

  default void showCountWithoutProgress(int count) {
  }

  default void showProgress() {
  }

  default void showError() {
  }

  public static final class BaseListViewDefaults {
    public static void applyDefaults(BaseListView view) {
    }
  }
}
