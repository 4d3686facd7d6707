/*
 * Default reject listener for InvitationAdapter. One shared instance checks that the invitation is
 * non-null and otherwise does nothing. It returns Unit, so the adapter can call it before a real
 * listener is set.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.Invitation;

final class NoOpRejectListener extends Lambda<Unit> implements Function1<Invitation, Unit> {
    public static final NoOpRejectListener INSTANCE = new NoOpRejectListener();

    NoOpRejectListener() {
        super(1);
    }

    public final void onInvoke(Invitation it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Unit invoke(Invitation invitation) {
        onInvoke(invitation);
        return Unit.INSTANCE;
    }
}
