/*
 * Passes the throwable to Timber.e for the counter stream, which ends after the first error while
 * the extra counter continues.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer5<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer5 INSTANCE = new LogErrorConsumer5();

    @Override
    public final void accept(Throwable th) {
        timber.log.Timber.e(th);
    }
}
