/*
 * Success handler for loadProduct's empty-cart analytics log; accept ignores the emitted value and
 * calls an empty consume.
 */
package ru.cynetro.foodle.ui.gallery;

final class NoOpVoidConsumer<T> implements io.reactivex.functions.Consumer {
    public static final NoOpVoidConsumer INSTANCE = new NoOpVoidConsumer<>();

    NoOpVoidConsumer() {
    }

    @Override
    public void accept(Object obj) {
        consume(null);
    }

    public final void consume(Void value) {
    }
}
