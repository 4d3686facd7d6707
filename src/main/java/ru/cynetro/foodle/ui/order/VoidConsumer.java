/*
 * Success handler for reportError's analytics event; accept discards the emitted value via an
 * empty onSuccess.
 */
package ru.cynetro.foodle.ui.order;

final class VoidConsumer<T> implements io.reactivex.functions.Consumer {
    public static final VoidConsumer INSTANCE = new VoidConsumer();

    public final void onSuccess(Void aVoid) {
    }

    @Override
    public void accept(Object value) {
        onSuccess(null);
    }
}
