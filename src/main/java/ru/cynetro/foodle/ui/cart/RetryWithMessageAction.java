package ru.cynetro.foodle.ui.cart;

import h.u;
import h.z.d.l_2;

/**
 * Retry offered for an HTTP error after a quantity change. Bit 8 makes the order id empty.
 */
final class RetryWithMessageAction extends l_2 implements h.z.c.a_2<u> {
    final RetryAddProductConsumer consumer;

    @Override
    public u b() {
        retry();
        return u.a;
    }

    public final void retry() {
        CartPresenter.addToCartDefault(consumer.presenter, consumer.productId, 0, 1, null, 8, null);
    }

    RetryWithMessageAction(RetryAddProductConsumer consumer) {
        super(0);
        this.consumer = consumer;
    }
}
