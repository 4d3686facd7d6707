package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Logs payment pre-authorization failures; no error is shown on screen.
 */
final class FormErrorLogger<T> implements f_2<Throwable> {
    public static final FormErrorLogger INSTANCE = new FormErrorLogger();

    FormErrorLogger() {
    }

    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
