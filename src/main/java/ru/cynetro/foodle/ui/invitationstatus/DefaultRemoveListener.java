/*
 * Supplies one shared do-nothing callback for a contact: invoke passes the contact to
 * onContactSelected, which only rejects null, and then returns Unit.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.OrderContact;

final class DefaultRemoveListener extends Lambda<Unit> implements Function1<OrderContact, Unit> {

    static final DefaultRemoveListener INSTANCE = new DefaultRemoveListener();

    DefaultRemoveListener() {
        // Arity 1 matches the single OrderContact parameter of invoke.
        super(1);
    }


    public final void onContactSelected(@NonNull OrderContact it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Unit invoke(OrderContact o) {
        onContactSelected(o);
        return Unit.INSTANCE;
    }
}
