package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Accepts the analytics call result and does nothing with it.
 */
final class VoidResultConsumer<T> implements f_2<Void> {
    public static final VoidResultConsumer INSTANCE = new VoidResultConsumer();

    VoidResultConsumer() {
    }

    public void d(Void it) {
        onSuccess(it);
    }

    public final void onSuccess(Void result) {
    }
}
