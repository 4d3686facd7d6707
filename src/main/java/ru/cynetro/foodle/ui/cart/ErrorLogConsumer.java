package ru.cynetro.foodle.ui.cart;

/**
 * Passes the error to n.a.a_2.d only. The view is not told.
 */
final class ErrorLogConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final ErrorLogConsumer instance = new ErrorLogConsumer();

    @Override
    public final void d(Throwable error) {
        n.a.a_2.d(error);
    }
}
