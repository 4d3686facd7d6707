/*
 * Passes the throwable to Timber.e for the extra-counter stream, which ends after its error while
 * the main counter continues.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer6<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer6 INSTANCE = new LogErrorConsumer6();

    @Override
    public final void accept(Throwable th) {
        timber.log.Timber.e(th);
    }
}
