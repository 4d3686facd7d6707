package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

/**
 * Error handler that passes the throwable to Timber.e and nothing more.
 */
final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Throwable th) {
        timber.log.Timber.e(th);
    }
}
