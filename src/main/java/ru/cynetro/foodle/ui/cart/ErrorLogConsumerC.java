package ru.cynetro.foodle.ui.cart;

/**
 * Error handler for showCategoryProducts that only passes the error to n.a.a_2.d.
 */
final class ErrorLogConsumerC<T> implements e.b.w.f_2<Throwable> {
    public static final ErrorLogConsumerC instance = new ErrorLogConsumerC();

    @Override
    public final void d(Throwable error) {
        n.a.a_2.d(error);
    }

}
