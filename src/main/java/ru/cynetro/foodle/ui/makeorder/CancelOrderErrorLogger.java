/*
 * Error callback for the cancelOrder request in refreshOrder: logs the throwable through Timber at
 * error level and does nothing else.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class CancelOrderErrorLogger<T> implements Consumer<Throwable> {
    public static final CancelOrderErrorLogger INSTANCE = new CancelOrderErrorLogger();

    CancelOrderErrorLogger() {
    }

    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
