/*
 * Declares what a make-order screen must offer. This covers showing price, order, delivery
 * address, status, title and errors, switching between progress, success, retry and empty states,
 * and adding or removing broadcast receivers. It also covers clearing the cart, refreshing,
 * sharing and closing. The nested ViewDefaults class maps three helpers onto StatefulView
 * defaults.
 */
package ru.cynetro.foodle.ui.makeorder;

import android.content.BroadcastReceiver;

import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface MakeOrderView extends BaseView, StatefulView {

    void showPrice(String price);

    void showOrder(Order order);

    void showDeliveryAddress(String text);

    void registerReceiver(BroadcastReceiver receiver);

    void showStatus(String status);

    void showTitle(String title);

    void showProgress();

    void openMap();

    void showSuccess();

    void showEmptyCart();

    void showError(String text);

    void showRetry();

    void removeReceiver(BroadcastReceiver receiver);

    void clearCart();

    void refreshOrder();

    void unregisterReceiver(BroadcastReceiver receiver);

    void finishScreen();

    void showEmptyState();

    void shareOrder(String restaurantName);

    void close();

    // Static forwarders to the StatefulView default implementations.
    public static final class ViewDefaults {

        /**
         * Delegates to the empty-state default of StatefulView.
         */
        public static void defaultOnCreate(MakeOrderView $receiver) {
            StatefulView.StatefulViewDefaults.showEmptyState($receiver);
        }

        /**
         * Passes the message through unchanged to the StatefulView text default.
         */
        public static void defaultShowMessage(MakeOrderView $receiver, String message) {
            StatefulView.StatefulViewDefaults.showMessageText($receiver, message);
        }

        /**
         * Delegates to the content-state default of StatefulView.
         */
        public static void defaultOnDestroy(MakeOrderView $receiver) {
            StatefulView.StatefulViewDefaults.showContentState($receiver);
        }
    }
}
