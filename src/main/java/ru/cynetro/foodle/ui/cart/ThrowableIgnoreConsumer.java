/*
 * Error handler for trackRestaurantView's event send; it drops the error without logging it.
 */
package ru.cynetro.foodle.ui.cart;

final class ThrowableIgnoreConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableIgnoreConsumer instance = new ThrowableIgnoreConsumer();

    @Override
    public final void accept(Throwable data) {
    }

}
