package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Logs failures when loading an existing order; the view is not told.
 */
final class StatusErrorLogger<T> implements f_2<Throwable> {
    public static final StatusErrorLogger INSTANCE = new StatusErrorLogger();

    StatusErrorLogger() {
    }

    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
