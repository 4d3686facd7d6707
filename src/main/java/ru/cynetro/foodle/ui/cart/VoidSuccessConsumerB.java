/*
 * Success handler for logErrorEvent's event send. accept discards the value, and onSuccess does
 * nothing.
 */
package ru.cynetro.foodle.ui.cart;

final class VoidSuccessConsumerB<T> implements io.reactivex.functions.Consumer {
    public static final VoidSuccessConsumerB instance = new VoidSuccessConsumerB();

    @Override
    public void accept(Object data) {
        this.onSuccess(null);
    }

    public final void onSuccess(Void data) {
    }

}
