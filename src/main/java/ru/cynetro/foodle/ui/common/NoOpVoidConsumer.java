/*
 * Ignores the value it receives: accept hands null to an empty onSuccess. It serves as the success
 * consumer for add-product analytics event results.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class NoOpVoidConsumer<T> implements Consumer {
    public static final NoOpVoidConsumer INSTANCE = new NoOpVoidConsumer();

    @Override
    public void accept(Object obj) {
        onSuccess(null);
    }

    public final void onSuccess(Void value) {
    }
}
