/*
 * Screen contract for the order history. For each of three sections (invitations, active orders,
 * formalized orders), the presenter calls either the list method or the matching empty-state
 * method. Loading and message behavior comes from BaseView and StatefulView.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import java.util.List;

import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface OrderHistoryView extends BaseView, StatefulView {

    final class DefaultImpls {
        public static void dismiss(OrderHistoryView view) {
            StatefulView.DefaultImpls.hideContent(view);
        }

        public static void showError(OrderHistoryView view, String message) {
            StatefulView.DefaultImpls.showMessage(view, message);
        }

        public static void hideLoading(OrderHistoryView view) {
            StatefulView.DefaultImpls.hideLoading(view);
        }

        /**
         * The default progress behavior only calls StatefulView's default hideEmpty on this view;
         * an implementation can override showProgress.
         */
        public static void showProgress(OrderHistoryView view) {
            StatefulView.DefaultImpls.hideEmpty(view);
        }
    }

    /**
     * Loading starts: the loading view replaces the sections.
     */
    default void showProgress() {
        DefaultImpls.showProgress(this);
    }

    void showActiveOrders(List<OrderListItem> orders);

    void showFormalizedOrders(List<OrderListItem> orders);

    /**
     * newInvitationsCount comes from the same ActiveOrders result as the list.
     */
    void showInvitations(List<Invitation> invitations, int newInvitationsCount);

    void showNoActiveOrders();

    void showNoFormalizedOrders();

    void showNoInvitations();
}
