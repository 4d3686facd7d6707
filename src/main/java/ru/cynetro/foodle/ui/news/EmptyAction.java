package ru.cynetro.foodle.ui.news;

import h.u;

/**
 * Default refresh listener for NewsAdapter. Calling it does nothing.
 */
final class EmptyAction extends h.z.d.l_2 implements h.z.c.a_2<u> {

    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public u b() {
        noOp();
        return u.a;
    }

    private EmptyAction() {
        super(0);
    }

    public final void noOp() {
    }
}
