package ru.cynetro.foodle.ui.gallery;

/**
 * Drops remove-from-cart event errors; the delete call resets loading instead.
 */
final class RefreshErrorConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final RefreshErrorConsumer INSTANCE = new RefreshErrorConsumer<>();

    RefreshErrorConsumer() {
    }

    @Override
    public final void d(Throwable error) {
    }
}
