package ru.cynetro.foodle.ui.cart;

import h.u;
import h.z.d.l_2;

/**
 * Retry for a network failure. It repeats addToCart with the original product, quantity, variant
 * and order id.
 */
final class RetryAddToCartWithNetworkErrorAction extends l_2 implements h.z.c.a_2<u> {
    final RetryAddToCartConsumer consumer;

    @Override
    public u b() {
        retry();
        return u.a;
    }

    public final void retry() {
        consumer.presenter.addToCart(consumer.productId, consumer.quantity, consumer.variantId, consumer.invitationOrderId);
    }

    RetryAddToCartWithNetworkErrorAction(RetryAddToCartConsumer consumer) {
        super(0);
        this.consumer = consumer;
    }
}
