/*
 * Error callback for order reloads triggered by an id from the receiver; it only logs the
 * throwable through Timber.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class OrderLoadErrorLogger<T> implements Consumer<Throwable> {
    public static final OrderLoadErrorLogger INSTANCE = new OrderLoadErrorLogger();

    OrderLoadErrorLogger() {
    }

    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
