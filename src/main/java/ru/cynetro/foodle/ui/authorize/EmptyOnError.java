package ru.cynetro.foodle.ui.authorize;

import e.b.w.f_2;

/**
 * No-op error handler, so a failed error report is dropped without retry.
 */
final class EmptyOnError<T> implements f_2<Throwable> {
    public static final EmptyOnError INSTANCE = new EmptyOnError();

    EmptyOnError() {
    }

    @Override
    public final void d(Throwable th) {
    }
}
