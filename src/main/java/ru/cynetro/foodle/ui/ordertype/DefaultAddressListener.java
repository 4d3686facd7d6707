/*
 * Shared do-nothing listener of arity one over UserAddress, and the initial AddressAdapter click
 * listener; invoke passes the address to an empty method and returns Unit.INSTANCE.
 */
package ru.cynetro.foodle.ui.ordertype;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.UserAddress;

final class DefaultAddressListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<UserAddress, Unit> {
    public static final DefaultAddressListener INSTANCE = new DefaultAddressListener();

    DefaultAddressListener() {
        super(1);
    }

    public Unit invoke(UserAddress obj) {
        ignoreAddress(obj);
        return Unit.INSTANCE;
    }

    public final void ignoreAddress(UserAddress it) {
    }
}
