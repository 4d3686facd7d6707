/*
 * Passes the throwable to Timber.e. loadCart uses it, so a failed cart load is logged but shows
 * nothing.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer4<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer4 INSTANCE = new LogErrorConsumer4();

    @Override
    public final void accept(Throwable th) {
        timber.log.Timber.e(th);
    }
}
