package ru.cynetro.foodle.navigation;

import e.b.w.f_2;

/**
 * Shared no-op item handler for sendEvent, where only sending the request matters.
 */
final class EmptyOnNext<T> implements f_2<Void> {
    public static final EmptyOnNext INSTANCE = new EmptyOnNext();

    EmptyOnNext() {
    }

    @Override
    public final void d(Void value) {
    }
}
