/*
 * Ignores the value it receives: accept hands null to an empty onSuccess. It serves as the success
 * consumer for the remove-product analytics event result.
 */
package ru.cynetro.foodle.ui.common;

import io.reactivex.functions.Consumer;

final class NoOpVoidConsumer3<T> implements Consumer {
    public static final NoOpVoidConsumer3 INSTANCE = new NoOpVoidConsumer3();

    @Override
    public void accept(Object obj) {
        onSuccess(null);
    }

    public final void onSuccess(Void value) {
    }
}
