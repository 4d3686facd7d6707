/*
 * Screen contract for the invitation list. The presenter pushes loaded lists, status-change
 * notices and the empty state through it, in addition to the methods from BaseView and
 * StatefulView.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.ui.common.StatefulView;

/**
 * Интерфейс экрана списка приглашений
 */
public interface InvitationHistoryView extends BaseView, StatefulView {
    /**
     * Показать список приглашений
     *
     * @param invitations список приглашений
     */
    void showInvitations(List<Invitation> invitations);

    /**
     * Сообщить, что приглашение обработано
     */
    void onInvitationStatusChanged();

    /**
     * Показать пустое состояние
     */
    void showEmptyState();

    /**
     * Static default bodies for interface methods, each forwarding the view itself to a
     * StatefulViewDefaults helper.
     */
    final class DefaultImpls {
        public static void showLoading(InvitationHistoryView invitationHistoryView) {
            StatefulView.StatefulViewDefaults.showLoadingState(invitationHistoryView);
        }

        public static void showMessage(InvitationHistoryView invitationHistoryView, String message) {
            StatefulView.StatefulViewDefaults.showMessageText(invitationHistoryView, message);
        }

        public static void hideLoading(InvitationHistoryView invitationHistoryView) {
            StatefulView.StatefulViewDefaults.showEmptyState(invitationHistoryView);
        }
    }
}
