/*
 * Error handler for submitOrder's checkout event send; it drops the error without logging it.
 */
package ru.cynetro.foodle.ui.cart;

final class ThrowableIgnoreConsumerC<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableIgnoreConsumerC instance = new ThrowableIgnoreConsumerC();

    @Override
    public final void accept(Throwable data) {
    }

}
