package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Logs failed loads started by a received order id; the view is not told.
 */
final class OrderLoadErrorLogger<T> implements f_2<Throwable> {
    public static final OrderLoadErrorLogger INSTANCE = new OrderLoadErrorLogger();

    OrderLoadErrorLogger() {
    }

    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
