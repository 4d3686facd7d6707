/*
 * Success handler for submitOrder's checkout event send. accept discards the value, and onSuccess
 * does nothing.
 */
package ru.cynetro.foodle.ui.cart;

final class VoidSuccessConsumerC<T> implements io.reactivex.functions.Consumer {
    public static final VoidSuccessConsumerC instance = new VoidSuccessConsumerC();

    @Override
    public void accept(Object data) {
        this.onSuccess(null);
    }

    public final void onSuccess(Void data) {
    }

}
