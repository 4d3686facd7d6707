/*
 * Retry action that RetryAddProductConsumer gives showRetryError for UNEXPECTED errors. It calls
 * addToCartDefault with count 0, variant 1 and mask 8, so addToCart gets an empty invitation order
 * id.
 */
package ru.cynetro.foodle.ui.cart;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class RetryWithCountAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    final RetryAddProductConsumer consumer;

    @Override
    public Unit invoke() {
        retry();
        return Unit.INSTANCE;
    }

    public final void retry() {
        CartPresenter.addToCartDefault(consumer.presenter, consumer.productId, 0, 1, null, 8, null);
    }

    RetryWithCountAction(RetryAddProductConsumer consumer) {
        super(0);
        this.consumer = consumer;
    }
}
