/*
 * Success callback for the analytics event request in reportError; it accepts the Void result and
 * does nothing with it.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class VoidResultConsumer<T> implements Consumer<Void> {
    public static final VoidResultConsumer INSTANCE = new VoidResultConsumer();

    VoidResultConsumer() {
    }

    public void accept(Void it) {
        onSuccess(it);
    }

    public final void onSuccess(Void result) {
    }
}
