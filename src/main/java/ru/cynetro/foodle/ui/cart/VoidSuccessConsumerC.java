package ru.cynetro.foodle.ui.cart;

/**
 * Success handler for the checkout event that discards the result.
 */
final class VoidSuccessConsumerC<T> implements e.b.w.f_2 {
    public static final VoidSuccessConsumerC instance = new VoidSuccessConsumerC();

    @Override
    public void d(Object data) {
        this.onSuccess((Void) data);
    }

    public final void onSuccess(Void data) {
    }

}
