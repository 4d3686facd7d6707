/*
 * Contract a cart screen implements: methods to show cart contents, prices, tips, banners,
 * dialogs, errors and loading, plus navigation such as closing the screen or opening the map. It
 * combines BaseView and StatefulView. The nested DefaultImpls gives Java implementers default
 * bodies for four calls, each forwarded to a StatefulView helper.
 */
package ru.cynetro.foodle.ui.cart;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.model.RestaurantInCart;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface CartView extends BaseView, StatefulView {
    void showPaymentDialog(RestaurantInfo restaurant, ProductCategory category);

    void showEmptyCart();

    void showCartSummary(List<CartProduct> products, List<ProductCategory> categories);

    void showOrderSuccess();

    void closeScreen();

    void showHint();

    void updateItemQuantity(PriceInfo minPrice);

    void refreshCart();

    void showLoading();

    void showBanner(Banner banner);

    void showMessage(String title, String message);

    void onTipChanged(int tipsPercent, PriceInfo tipCost);

    void hideProgress();

    void clearCartItems();

    /**
     * The Function0 passed here, and the one passed to showRetryError, is handed to the view to
     * call later; when, or whether, it runs is left to the implementation.
     */
    void showConfirmation(String message, Function0<Unit> onConfirm);

    void notifyCartChanged();

    void showEmptyState();

    void showDeliveryInfo(RestaurantInCart restaurant);

    void setBadgeCount(int restaurantId);

    void increaseItem(PriceInfo cost);

    void replaceItem(int weight, PriceInfo cost, PriceInfo fullCost);

    void showItemRemoved(int restaurantId, String invitationOrderId);

    void showRetryError(String message, Function0<Unit> retryAction);

    void showMapScreen();

    /**
     * Static helpers that take the view as $this; each forwards to a StatefulView helper with a
     * different name, for example onViewAttached calls hideEmpty and showToast calls showMessage
     * with the same text.
     */
    final class DefaultImpls {
        public static void onViewAttached(CartView $this) {
            StatefulView.DefaultImpls.hideEmpty($this);
        }

        public static void onViewDestroyed(CartView $this) {
            StatefulView.DefaultImpls.hideContent($this);
        }

        public static void onViewDetached(CartView $this) {
            StatefulView.DefaultImpls.hideLoading($this);
        }

        public static void showToast(CartView $this, String text) {
            StatefulView.DefaultImpls.showMessage($this, text);
        }
    }
}
