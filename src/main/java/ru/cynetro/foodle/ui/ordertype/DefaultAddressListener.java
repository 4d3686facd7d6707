package ru.cynetro.foodle.ui.ordertype;

import h.u;
import h.z.d.l_2;

import ru.cynetro.foodle.model.UserAddress;

/**
 * Default AddressAdapter click handler that ignores the address. All adapters share one INSTANCE.
 */
final class DefaultAddressListener extends l_2 implements h.z.c.l_2<UserAddress, u> {
    public static final DefaultAddressListener INSTANCE = new DefaultAddressListener();

    DefaultAddressListener() {
        super(1);
    }

    public u d(UserAddress obj) {
        ignoreAddress(obj);
        return u.a;
    }

    public final void ignoreAddress(UserAddress it) {
    }
}
