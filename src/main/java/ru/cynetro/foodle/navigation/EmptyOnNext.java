/*
 * Discards every value it receives; with EmptyOnError it makes a subscription fire-and-forget.
 */
package ru.cynetro.foodle.navigation;

import io.reactivex.functions.Consumer;

final class EmptyOnNext<T> implements Consumer<Void> {
    public static final EmptyOnNext INSTANCE = new EmptyOnNext();

    EmptyOnNext() {
    }

    @Override
    public final void accept(Void value) {
    }
}
