package ru.cynetro.foodle.navigation;

import io.reactivex.functions.BiConsumer;

import ru.cynetro.foodle.model.ActiveOrders;

/**
 * Completion callback for loadActiveOrders. A non-null error goes to Timber.e and the result is
 * ignored.
 */
final class ActionErrorLogger<T1, T2> implements BiConsumer<ActiveOrders, Throwable> {
    public static final ActionErrorLogger INSTANCE = new ActionErrorLogger();

    ActionErrorLogger() {
    }

    @Override
    public final void accept(ActiveOrders activeOrders, Throwable th) {
        if (th != null) {
            timber.log.Timber.e(th);
        }
    }
}
