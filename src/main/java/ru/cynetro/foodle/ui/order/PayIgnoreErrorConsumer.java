/*
 * Error handler for loadOrder's order-success analytics event; it discards every throwable
 * silently.
 */
package ru.cynetro.foodle.ui.order;

final class PayIgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final PayIgnoreErrorConsumer INSTANCE = new PayIgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable it) {
    }

    private PayIgnoreErrorConsumer() {
    }
}
