package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Logs failed loads started by ReasonListener; nothing reaches the view.
 */
final class OrderPairErrorLogger<T> implements f_2<Throwable> {
    public static final OrderPairErrorLogger INSTANCE = new OrderPairErrorLogger();

    OrderPairErrorLogger() {
    }

    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
