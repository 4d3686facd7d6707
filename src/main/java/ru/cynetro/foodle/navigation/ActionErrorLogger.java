package ru.cynetro.foodle.navigation;

import e.b.w.b_2;

import ru.cynetro.foodle.model.ActiveOrders;

/**
 * Completion callback for loadActiveOrders. A non-null error goes to n.a.a_2.d and the result is
 * ignored.
 */
final class ActionErrorLogger<T1, T2> implements b_2<ActiveOrders, Throwable> {
    public static final ActionErrorLogger INSTANCE = new ActionErrorLogger();

    ActionErrorLogger() {
    }

    @Override
    public final void a(ActiveOrders activeOrders, Throwable th) {
        if (th != null) {
            n.a.a_2.d(th);
        }
    }
}
