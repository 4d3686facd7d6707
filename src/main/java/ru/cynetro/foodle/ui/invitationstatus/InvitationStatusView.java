/*
 * Callbacks the presenter uses to drive the invitation status screen: show or hide each status
 * group, show the empty, no-invitation and error states, open the remove dialog and report a
 * finished removal.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import java.util.List;

import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface InvitationStatusView extends BaseView, StatefulView {
    void showRejected(List<OrderContact> rejected);

    void showAccepted(List<OrderContact> accepted);

    void showReview(List<OrderContact> review);

    void showEmptyState();

    void hideRejected();

    void hideAccepted();

    void showLoadError();

    void hideReview();

    void showRemoveDialog(OrderContact contact);

    void onInvitationRemoved();

    void showNoInvitations();
}
