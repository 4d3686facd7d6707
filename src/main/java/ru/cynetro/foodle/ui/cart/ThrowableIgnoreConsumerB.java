package ru.cynetro.foodle.ui.cart;

/**
 * Swallows failures of the server-error event, so they have no visible effect.
 */
final class ThrowableIgnoreConsumerB<T> implements e.b.w.f_2<Throwable> {
    public static final ThrowableIgnoreConsumerB instance = new ThrowableIgnoreConsumerB();

    @Override
    public final void d(Throwable data) {
    }

}
