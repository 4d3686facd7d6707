package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Logs failures of the cancel request in refreshOrder; the screen is left unchanged.
 */
final class CancelOrderErrorLogger<T> implements f_2<Throwable> {
    public static final CancelOrderErrorLogger INSTANCE = new CancelOrderErrorLogger();

    CancelOrderErrorLogger() {
    }

    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
