/*
 * Success handler for trackRestaurantView's event send. accept discards the value, and onSuccess
 * does nothing.
 */
package ru.cynetro.foodle.ui.cart;

final class OrderSuccessConsumer<T> implements io.reactivex.functions.Consumer {
    public static final OrderSuccessConsumer instance = new OrderSuccessConsumer();

    @Override
    public void accept(Object data) {
        this.onSuccess(null);
    }

    public final void onSuccess(Void data) {
    }

}
