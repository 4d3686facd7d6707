/*
 * Success handler for the add-to-cart analytics log; accept forwards to consume with null, which
 * does nothing.
 */
package ru.cynetro.foodle.ui.gallery;

final class CartAddSuccessConsumer<T> implements io.reactivex.functions.Consumer {
    public static final CartAddSuccessConsumer INSTANCE = new CartAddSuccessConsumer<>();

    CartAddSuccessConsumer() {
    }

    @Override
    public void accept(Object obj) {
        consume(null);
    }

    public final void consume(Void value) {
    }
}
