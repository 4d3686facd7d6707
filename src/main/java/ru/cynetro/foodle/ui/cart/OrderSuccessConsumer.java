package ru.cynetro.foodle.ui.cart;

/**
 * Success handler for an event send that discards the result.
 */
final class OrderSuccessConsumer<T> implements e.b.w.f_2 {
    public static final OrderSuccessConsumer instance = new OrderSuccessConsumer();

    @Override
    public void d(Object data) {
        this.onSuccess((Void) data);
    }

    public final void onSuccess(Void data) {
    }

}
