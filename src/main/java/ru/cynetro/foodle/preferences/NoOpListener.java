package ru.cynetro.foodle.preferences;

import h.u;
import h.z.d.k_2;
import h.z.d.l_2;

/**
 * Shared, stateless default error listener; each message is accepted and dropped.
 */
final class NoOpListener extends l_2 implements h.z.c.l_2<String, u> {
    public static final NoOpListener instance = new NoOpListener();

    NoOpListener() {
        super(1);
    }

    public final void onValue(String it) {
        k_2.e(it, "it");
    }

    @Override
    public Object d(Object obj) {
        onValue((String) obj);
        return u.a;
    }
}
