/*
 * Shared do-nothing callback for row taps. invoke passes the invitation to an empty handle and
 * returns Unit, so an adapter without a click listener ignores taps on the row body.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.Invitation;

final class InvitationHistoryNoOpClickListener extends Lambda<Unit> implements Function1<Invitation, Unit> {
    public static final InvitationHistoryNoOpClickListener INSTANCE = new InvitationHistoryNoOpClickListener();

    InvitationHistoryNoOpClickListener() {
        super(1);
    }

    @Override
    public Unit invoke(Invitation p1) {
        handle(p1);
        return Unit.INSTANCE;
    }

    public final void handle(Invitation it) {
    }
}
