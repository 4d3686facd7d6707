/*
 * Declares what the order screen can be asked to show, on top of the base and stateful view
 * contracts: order details and items, schedule, payment method, status, messages, dialogs and
 * invitation prompts. The nested helpers let an implementation switch its StatefulView state
 * through the shared default helpers.
 */
package ru.cynetro.foodle.ui.order;

import java.util.List;

import org.joda.time.DateTime;

import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.PaymentRegisterResponse;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface OrderView extends BaseView, StatefulView {
    void showOrderDetails(CartProduct order);

    void showDialog(String link, String message);

    void showOrderItems(Order order, List<BindCard> cards);

    void showSubmitButton();

    void setRefreshing(boolean refreshing);

    void showSchedule(DateTime date, PriceInfo info, String tag);

    void showRetry();

    void showTitle(String title);

    void onOrderPaid();

    void showToast(String text);

    void setButtonEnabled(boolean enabled);

    void showPaymentMethod(PaymentRegisterResponse response);

    void showSuccess();

    void showStatus(Order order);

    void showNoConnection();

    void showCalendar();

    void closeScreen();

    void finishScreen();

    void showMessageHide();

    void showContactDataDialog();

    void showEmptyMessage();

    void showEmptyState();

    void showSendInvitation(String orderId, int count);

    /**
     * Static helpers, each passing the given view to one StatefulView default: attachDefaults to
     * the empty state, detachDefaults to the content state and errorDefaults to the loading state.
     */
    final class OrderViewDefaults {
        public static void attachDefaults(OrderView orderView) {
            StatefulView.StatefulViewDefaults.showEmptyState(orderView);
        }

        public static void detachDefaults(OrderView orderView) {
            StatefulView.StatefulViewDefaults.showContentState(orderView);
        }

        public static void errorDefaults(OrderView orderView) {
            StatefulView.StatefulViewDefaults.showLoadingState(orderView);
        }
    }
}
