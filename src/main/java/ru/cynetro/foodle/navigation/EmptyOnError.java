package ru.cynetro.foodle.navigation;

import e.b.w.f_2;

/**
 * Shared no-op error handler, so analytics failures from sendEvent are dropped without notice.
 */
final class EmptyOnError<T> implements f_2<Throwable> {
    public static final EmptyOnError INSTANCE = new EmptyOnError();

    EmptyOnError() {
    }

    @Override
    public final void d(Throwable th) {
    }
}
