/*
 * Success handler for loadOrder's analytics event: accept ignores the emitted value and calls an
 * empty onSuccess.
 */
package ru.cynetro.foodle.ui.order;

final class PayVoidConsumer<T> implements io.reactivex.functions.Consumer {
    public static final PayVoidConsumer INSTANCE = new PayVoidConsumer();

    public final void onSuccess(Void aVoid) {
    }

    @Override
    public void accept(Object value) {
        onSuccess(null);
    }
}
