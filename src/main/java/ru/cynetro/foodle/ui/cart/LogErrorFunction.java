package ru.cynetro.foodle.ui.cart;

import h.u;
import h.z.c.l_2;

/**
 * Function-typed error handler used by startInvitationOrder. It passes the error to n.a.a_2.d and
 * returns u.a.
 */
final class LogErrorFunction extends h.z.d.j_2 implements l_2<Throwable, u> {
    public static final LogErrorFunction instance = new LogErrorFunction();

    @Override
    public u d(final Throwable p1) {
        logError(p1);
        return u.a;
    }

    public final void logError(final Throwable p1) {
        n.a.a_2.d(p1);
    }

    LogErrorFunction() {
        super(1, n.a.a_2.class, "e", "e(Ljava/lang/Throwable;)V", 0);
    }
}
