/*
 * Error handler that discards every throwable it receives; nothing is logged or shown to the user.
 */
package ru.cynetro.foodle.ui.order;

final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable it) {
    }

    private IgnoreErrorConsumer() {
    }
}
