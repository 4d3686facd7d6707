/*
 * Lists what the product info presenter can ask of its screen: binding a product, like button
 * state and progress, cart quantity controls, navigation to the cart or authorization, and a
 * confirmation whose retry reruns the failed action. It also maps the presenter's load-state calls
 * onto StatefulView defaults.
 */
package ru.cynetro.foodle.ui.productinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface ProductInfoView extends BaseView, StatefulView {
  void bindProduct(Product product);

  void enableLikeButton();

  void disableLikeButton();

  void showLiked();

  void showUnliked();

  void openCart();

  void openAuthorize();

  void showFabProgress();

  void hideFabProgress();

  /**
   * The retry is a Kotlin Function0 returning Unit so the presenter can pass a lambda; the message
   * can be null when a server error body does not parse.
   */
  void showConfirmation(String message, Function0<Unit> retry);

  void showAddRemoveRoot();

  void showDataWithoutAddButton();

  void showQuantity(int quantity);

  /*
   * The load states: the product, or the error view with its message.
   */
  default void showContent() {
    StatefulView.StatefulViewDefaults.showEmptyState(this);
  }

  default void showErrorState() {
    StatefulView.StatefulViewDefaults.showContentState(this);
  }

  /**
   * Forwards the message, possibly null, to StatefulView's shared text display.
   */
  default void showErrorMessage(String message) {
    StatefulView.StatefulViewDefaults.showMessageText(this, message);
  }

  public static final class Helper {
    /**
     * Does the same forwarding as showErrorMessage through a static call that takes the view as an
     * argument.
     */
    public static void showMessage(ProductInfoView view, String message) {
      StatefulView.StatefulViewDefaults.showMessageText(view, message);
    }
  }
}
