/*
 * Drops the throwable without logging, so a failed refreshCartItem update leaves no trace and
 * shows no message.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer3<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer3 INSTANCE = new IgnoreErrorConsumer3();

    @Override
    public final void accept(Throwable th) {
    }
}
