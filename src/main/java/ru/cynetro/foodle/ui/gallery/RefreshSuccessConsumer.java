/*
 * Success handler for the remove-from-cart analytics log in refreshProducts; accept calls consume
 * with null, which does nothing.
 */
package ru.cynetro.foodle.ui.gallery;

final class RefreshSuccessConsumer<T> implements io.reactivex.functions.Consumer {
    public static final RefreshSuccessConsumer INSTANCE = new RefreshSuccessConsumer<>();

    RefreshSuccessConsumer() {
    }

    @Override
    public void accept(Object obj) {
        consume(null);
    }

    public final void consume(Void value) {
    }
}
