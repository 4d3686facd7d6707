package ru.cynetro.foodle.ui.gallery;

/**
 * Drops empty-cart event errors so they never reach the view.
 */
final class NoOpErrorConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer<>();

    NoOpErrorConsumer() {
    }

    @Override
    public final void d(Throwable error) {
    }
}
