package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Logs errors from the delayed status check; the screen stays unchanged.
 */
final class ValidationErrorLogger<T> implements f_2<Throwable> {
    public static final ValidationErrorLogger INSTANCE = new ValidationErrorLogger();

    ValidationErrorLogger() {
    }

    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
