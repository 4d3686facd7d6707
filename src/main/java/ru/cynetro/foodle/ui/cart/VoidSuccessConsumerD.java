package ru.cynetro.foodle.ui.cart;

/**
 * Success handler for the quantity event that discards the result.
 */
final class VoidSuccessConsumerD<T> implements e.b.w.f_2 {
    public static final VoidSuccessConsumerD instance = new VoidSuccessConsumerD();

    @Override
    public void d(Object data) {
        this.onSuccess((Void) data);
    }

    public final void onSuccess(Void data) {
    }

}
