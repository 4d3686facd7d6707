/*
 * Declares what a screen implements so that its contact list, filtering, selection prompts,
 * closing and loading, content, empty or message state can be driven from outside. ViewDefaults
 * gives implementers static helpers for the four state methods, and each one passes the view
 * unchanged to StatefulView.StatefulViewDefaults; SendInvitationActivity builds its state
 * overrides from these helpers.
 */
package ru.cynetro.foodle.ui.invitation;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface SendInvitationView extends BaseView, StatefulView {
    void filterContacts(String query);

    void finishWithResult();

    void hideKeyboard();

    void resetSelection();

    void showContacts(List<OrderContact> contacts);

    void showEmptySelectionMessage();

    void showTooManyPersonsDialog();

    void showLoadingState();

    void showContentState();

    void showEmptyState();

    void showMessageText(String message);

    final class ViewDefaults {
        public static void showEmptyState(SendInvitationView view) {
            StatefulView.StatefulViewDefaults.showEmptyState(view);
        }

        public static void showMessageText(SendInvitationView view, String message) {
            StatefulView.StatefulViewDefaults.showMessageText(view, message);
        }

        public static void showContentState(SendInvitationView view) {
            StatefulView.StatefulViewDefaults.showContentState(view);
        }

        public static void showLoadingState(SendInvitationView view) {
            StatefulView.StatefulViewDefaults.showLoadingState(view);
        }
    }
}
