package ru.cynetro.foodle.ui.cart;

/**
 * Swallows checkout event failures, so checkout goes on regardless.
 */
final class ThrowableIgnoreConsumerC<T> implements e.b.w.f_2<Throwable> {
    public static final ThrowableIgnoreConsumerC instance = new ThrowableIgnoreConsumerC();

    @Override
    public final void d(Throwable data) {
    }

}
