package ru.cynetro.foodle.ui.cart;

/**
 * Error handler for the invitation check that only passes the error to n.a.a_2.d.
 */
final class ErrorLogConsumerD<T> implements e.b.w.f_2<Throwable> {
    public static final ErrorLogConsumerD instance = new ErrorLogConsumerD();

    @Override
    public final void d(Throwable error) {
        n.a.a_2.d(error);
    }

}
