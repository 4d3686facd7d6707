/*
 * Drops the throwable without logging, so a failed isCartChanged check in reloadIfConfirmed simply
 * skips the reload.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer5<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer5 INSTANCE = new IgnoreErrorConsumer5();

    @Override
    public final void accept(Throwable th) {
    }
}
