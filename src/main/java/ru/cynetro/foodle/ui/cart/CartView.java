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

/**
 * Operations the cart screen exposes, on top of those inherited from BaseView and StatefulView.
 */
public interface CartView extends BaseView, StatefulView {
    void openCategory(RestaurantInfo restaurant, ProductCategory category);

    void showEmptyCart();

    void showCart(List<RestaurantInCart> restaurants, List<ProductCategory> categories);

    void showOrderSuccess();

    void closeScreen();

    void updateItem(int position, CartProduct product);

    void showPaymentDetails(PriceInfo priceInfo);

    void refreshCart();

    void showProgress();

    void showDiscountBanner(Banner banner);

    void showMessage(String title, String message);

    void showValidationError(int position, String message);

    void hideProgress();

    void clearCartItems();

    void showConfirmation(String message, Function0<Unit> onConfirm);

    void notifyCartChanged();

    void showQuantityDialog(CartProduct product);

    void showDeliveryInfo();

    void updateCartCount(int count);

    void showSizeDialog(CartProduct product);

    void replaceItem(int position, CartProduct oldProduct, CartProduct newProduct);

    /**
     * Static bridges so Java implementers can reuse the interface's default bodies; each one only
     * forwards to StatefulView.DefaultImpls with the same view.
     */
    final class DefaultImpls {
        public static void onViewAttached(CartView $this) {
            StatefulView.DefaultImpls.onViewAttached($this);
        }

        public static void onViewDestroyed(CartView $this) {
            StatefulView.DefaultImpls.onViewDestroyed($this);
        }

        public static void onViewDetached(CartView $this) {
            StatefulView.DefaultImpls.onViewDetached($this);
        }

        public static void showToast(CartView $this, String text) {
            StatefulView.DefaultImpls.showToast($this, text);
        }
    }
}
