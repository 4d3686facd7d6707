/*
 * Error handler that discards every throwable. The news screen uses it when the server-error
 * analytics event fails.
 */
package ru.cynetro.foodle.ui.news;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer2<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer2 INSTANCE = new IgnoreErrorConsumer2();

    IgnoreErrorConsumer2() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
