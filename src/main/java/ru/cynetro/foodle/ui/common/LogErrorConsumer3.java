package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the replace-then-add flow; passes the throwable to Timber.e.
 */
final class LogErrorConsumer3<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer3 INSTANCE = new LogErrorConsumer3();

    @Override
    public final void accept(Throwable th) {
        timber.log.Timber.e(th);
    }
}
