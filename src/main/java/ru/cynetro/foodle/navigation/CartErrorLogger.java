package ru.cynetro.foodle.navigation;

import e.b.w.b_2;

import ru.cynetro.foodle.model.Cart;

/**
 * Completion callback for loadCart. It only acts on a non-null error and ignores the cart itself.
 */
final class CartErrorLogger<T1, T2> implements b_2<Cart, Throwable> {
    public static final CartErrorLogger INSTANCE = new CartErrorLogger();

    CartErrorLogger() {
    }

    @Override
    public final void a(Cart cart, Throwable th) {
        if (th != null) {
            n.a.a_2.d(th);
        }
    }
}
