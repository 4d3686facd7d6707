/*
 * Error handler for logErrorEvent's event send; it drops the error without logging it.
 */
package ru.cynetro.foodle.ui.cart;

final class ThrowableIgnoreConsumerB<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableIgnoreConsumerB instance = new ThrowableIgnoreConsumerB();

    @Override
    public final void accept(Throwable data) {
    }

}
