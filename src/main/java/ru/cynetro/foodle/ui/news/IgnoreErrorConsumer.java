/*
 * Error handler that discards every throwable. The news screen uses it when the news-opened
 * analytics event fails.
 */
package ru.cynetro.foodle.ui.news;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
