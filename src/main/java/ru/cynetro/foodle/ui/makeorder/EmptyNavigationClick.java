package ru.cynetro.foodle.ui.makeorder;

import h.u;
import h.z.c.a_2;
import h.z.d.l_2;

/**
 * No-op navigation handler. It is installed after the first back tap so that further taps are
 * ignored.
 */
final class EmptyNavigationClick extends l_2 implements a_2<u> {
    public static final EmptyNavigationClick INSTANCE = new EmptyNavigationClick();

    EmptyNavigationClick() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public u b() {
        doNothing();
        return u.a;
    }
}
