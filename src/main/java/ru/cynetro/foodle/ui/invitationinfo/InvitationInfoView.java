/*
 * Screen contract that the invitation info presenter drives: show an invitation with a profile's
 * name and phone, open the order, or set invited contacts.
 */
package ru.cynetro.foodle.ui.invitationinfo;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface InvitationInfoView extends BaseView, StatefulView {

    void showInvitation(Invitation invitation,
            String myName,
            String myPhone);

    void openOrder();

    void setInvitedContacts(List<OrderContact> contacts);
}
