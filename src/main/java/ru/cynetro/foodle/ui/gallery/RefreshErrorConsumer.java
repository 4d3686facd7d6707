/*
 * Discards errors from the remove-from-cart analytics log in refreshProducts; nothing is logged or
 * shown.
 */
package ru.cynetro.foodle.ui.gallery;

final class RefreshErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final RefreshErrorConsumer INSTANCE = new RefreshErrorConsumer<>();

    RefreshErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
    }
}
