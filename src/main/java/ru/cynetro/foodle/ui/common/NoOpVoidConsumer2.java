/*
 * Ignores the value it receives: accept hands null to an empty onSuccess. It serves as the success
 * consumer for replace-cart analytics event results.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class NoOpVoidConsumer2<T> implements Consumer {
    public static final NoOpVoidConsumer2 INSTANCE = new NoOpVoidConsumer2();

    @Override
    public void accept(Object obj) {
        onSuccess(null);
    }

    public final void onSuccess(Void value) {
    }
}
