/*
 * Drops the throwable without logging. The add-product analytics event requests use this as their
 * error handler.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
