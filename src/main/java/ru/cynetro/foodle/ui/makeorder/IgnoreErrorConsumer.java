/*
 * Error callback that discards any throwable without logging, so failures of the analytics event
 * in reportError are silently dropped.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    public final void accept(Throwable it) {
    }
}
