/*
 * Error callback for order reloads triggered by an id and reason from the receiver; it only logs
 * the throwable through Timber.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class OrderPairErrorLogger<T> implements Consumer<Throwable> {
    public static final OrderPairErrorLogger INSTANCE = new OrderPairErrorLogger();

    OrderPairErrorLogger() {
    }

    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
