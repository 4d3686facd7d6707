/*
 * Discards errors from loadProduct's empty-cart analytics log; nothing is logged or shown.
 */
package ru.cynetro.foodle.ui.gallery;

final class NoOpErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer<>();

    NoOpErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
    }
}
