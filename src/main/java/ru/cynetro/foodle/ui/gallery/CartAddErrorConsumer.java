package ru.cynetro.foodle.ui.gallery;

/**
 * Drops add-to-cart event errors; the cart result is unaffected.
 */
final class CartAddErrorConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final CartAddErrorConsumer INSTANCE = new CartAddErrorConsumer<>();

    CartAddErrorConsumer() {
    }

    @Override
    public final void d(Throwable error) {
    }
}
