/*
 * Drops the throwable without logging. The replace-cart analytics event requests in both replace
 * flows use this as their error handler.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer2<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer2 INSTANCE = new IgnoreErrorConsumer2();

    @Override
    public final void accept(Throwable th) {
    }
}
