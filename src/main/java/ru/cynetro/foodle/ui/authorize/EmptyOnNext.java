package ru.cynetro.foodle.ui.authorize;

import e.b.w.f_2;

/**
 * No-op item handler for the reportError request, where only sending matters.
 */
final class EmptyOnNext<T> implements f_2<Void> {
    public static final EmptyOnNext INSTANCE = new EmptyOnNext();

    EmptyOnNext() {
    }

    @Override
    public final void d(Void value) {
    }
}
