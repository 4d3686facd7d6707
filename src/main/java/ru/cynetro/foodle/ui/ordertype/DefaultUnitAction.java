package ru.cynetro.foodle.ui.ordertype;

import h.u;
import h.z.d.l_2;

/**
 * Zero-argument default action that does nothing. Share INSTANCE rather than creating new ones.
 */
final class DefaultUnitAction extends l_2 implements h.z.c.a_2<u> {
    public static final DefaultUnitAction INSTANCE = new DefaultUnitAction();

    DefaultUnitAction() {
        super(0);
    }

    public u b() {
        doNothing();
        return u.a;
    }

    public final void doNothing() {
    }
}
