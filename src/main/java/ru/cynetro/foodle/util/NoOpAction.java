package ru.cynetro.foodle.util;

import h.u;

/**
 * Shared action that does nothing. It is the default share click action in ShareButtonView.
 */
final class NoOpAction extends h.z.d.l_2 implements h.z.c.a_2<u> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object b() {
        perform();
        return u.a;
    }

    public final void perform() {
    }

    NoOpAction() {
        super(0);
    }
}
