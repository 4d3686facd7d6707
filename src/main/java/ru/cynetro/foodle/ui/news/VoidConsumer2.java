/*
 * Success handler that ignores the Void value of the server-error analytics event.
 */
package ru.cynetro.foodle.ui.news;

import io.reactivex.functions.Consumer;

final class VoidConsumer2<T> implements Consumer<Void> {
    public static final VoidConsumer2 INSTANCE = new VoidConsumer2();

    VoidConsumer2() {
    }

    @Override
    public final void accept(Void voidR) {
    }
}
