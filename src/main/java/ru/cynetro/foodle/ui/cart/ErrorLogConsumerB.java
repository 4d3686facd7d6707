package ru.cynetro.foodle.ui.cart;

/**
 * Error handler for checkMinOrder that only passes the error to n.a.a_2.d.
 */
final class ErrorLogConsumerB<T> implements e.b.w.f_2<Throwable> {
    public static final ErrorLogConsumerB instance = new ErrorLogConsumerB();

    @Override
    public final void d(Throwable error) {
        n.a.a_2.d(error);
    }

}
