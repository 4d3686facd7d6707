/*
 * Error handler for the add-to-cart analytics log; it ignores the error, so failures stay silent.
 */
package ru.cynetro.foodle.ui.gallery;

final class CartAddErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final CartAddErrorConsumer INSTANCE = new CartAddErrorConsumer<>();

    CartAddErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
    }
}
