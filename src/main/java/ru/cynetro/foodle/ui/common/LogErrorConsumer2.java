package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

/**
 * Replace-cart error handler; only passes the throwable to Timber.e.
 */
final class LogErrorConsumer2<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer2 INSTANCE = new LogErrorConsumer2();

    @Override
    public final void accept(Throwable th) {
        timber.log.Timber.e(th);
    }
}
