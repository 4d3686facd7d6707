package ru.cynetro.foodle.ui.catalogue;

/**
 * Logs a failed search; the view is not changed.
 */
final class HandleQueryErrorLogger<T> implements e.b.w.f_2<Throwable> {
    public static final HandleQueryErrorLogger INSTANCE = new HandleQueryErrorLogger<>();

    HandleQueryErrorLogger() {
    }

    @Override
    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
