/*
 * Rx error callback that discards every Throwable it receives, so a failed request gets neither a
 * reaction nor a log entry.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable error) {
    }

    IgnoreErrorConsumer() {
    }
}
