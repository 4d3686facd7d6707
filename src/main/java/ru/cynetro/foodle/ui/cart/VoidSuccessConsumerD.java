/*
 * Success handler for updateProductQuantity's quantity event send. accept discards the value, and
 * onSuccess does nothing.
 */
package ru.cynetro.foodle.ui.cart;

final class VoidSuccessConsumerD<T> implements io.reactivex.functions.Consumer {
    public static final VoidSuccessConsumerD instance = new VoidSuccessConsumerD();

    @Override
    public void accept(Object data) {
        this.onSuccess(null);
    }

    public final void onSuccess(Void data) {
    }

}
