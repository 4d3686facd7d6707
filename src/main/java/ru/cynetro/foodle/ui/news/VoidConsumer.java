/*
 * Success handler that ignores the Void value of the news-opened analytics event.
 */
package ru.cynetro.foodle.ui.news;

import io.reactivex.functions.Consumer;

final class VoidConsumer<T> implements Consumer<Void> {
    public static final VoidConsumer INSTANCE = new VoidConsumer();

    VoidConsumer() {
    }

    @Override
    public final void accept(Void voidR) {
    }
}
