/*
 * Error handler for updateProductQuantity's quantity event send; it drops the error without
 * logging it.
 */
package ru.cynetro.foodle.ui.cart;

final class ThrowableIgnoreConsumerD<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableIgnoreConsumerD instance = new ThrowableIgnoreConsumerD();

    @Override
    public final void accept(Throwable data) {
    }

}
