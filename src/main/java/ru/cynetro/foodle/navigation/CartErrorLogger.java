/*
 * Completion callback for a cart load: a non-null error is logged through Timber.e, and the loaded
 * cart is ignored.
 */
package ru.cynetro.foodle.navigation;

import io.reactivex.functions.BiConsumer;

import ru.cynetro.foodle.model.Cart;

final class CartErrorLogger<T1, T2> implements BiConsumer<Cart, Throwable> {
    public static final CartErrorLogger INSTANCE = new CartErrorLogger();

    CartErrorLogger() {
    }

    @Override
    public final void accept(Cart cart, Throwable th) {
        if (th != null) {
            timber.log.Timber.e(th);
        }
    }
}
