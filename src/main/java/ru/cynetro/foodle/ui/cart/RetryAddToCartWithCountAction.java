/*
 * Retry action that RetryAddToCartConsumer gives showRetryError for UNEXPECTED errors. Invoking it
 * calls addToCart again with the stored product, quantity, variant and invitation order id, then
 * returns Unit.
 */
package ru.cynetro.foodle.ui.cart;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class RetryAddToCartWithCountAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    final RetryAddToCartConsumer consumer;

    @Override
    public Unit invoke() {
        retry();
        return Unit.INSTANCE;
    }

    public final void retry() {
        consumer.presenter.addToCart(consumer.productId, consumer.quantity, consumer.variantId, consumer.invitationOrderId);
    }

    RetryAddToCartWithCountAction(RetryAddToCartConsumer consumer) {
        super(0);
        this.consumer = consumer;
    }
}
