/*
 * Contract the presenter calls back on: the order list, a paging load error, a repeat confirmation
 * and the share dialog. These are added to the state methods of BaseView and StatefulView.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import java.util.List;

import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface OrderHistoryView extends BaseView, StatefulView {
    void showOrders(List<OrderListItem> orders);
    void showLoadError();
    void onOrderRepeated();
    void showShareDialog(String link, String message);

    /**
     * Static helpers that forward a view to StatefulView.StatefulViewDefaults, each taking the
     * view as an explicit receiver parameter.
     */
    public final class ViewDefaults {
        public static void defaultShowLoading(OrderHistoryView receiver) {
            StatefulView.StatefulViewDefaults.showEmptyState(receiver);
        }
        public static void defaultShowMessage(OrderHistoryView receiver, String text) {
            StatefulView.StatefulViewDefaults.showMessageText(receiver, text);
        }
        public static void defaultShowError(OrderHistoryView receiver) {
            StatefulView.StatefulViewDefaults.showContentState(receiver);
        }
    }
}
