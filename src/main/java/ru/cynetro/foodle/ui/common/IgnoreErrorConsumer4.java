/*
 * Drops the throwable without logging. The remove-product analytics event request uses this as its
 * error handler.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer4<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer4 INSTANCE = new IgnoreErrorConsumer4();

    @Override
    public final void accept(Throwable th) {
    }
}
