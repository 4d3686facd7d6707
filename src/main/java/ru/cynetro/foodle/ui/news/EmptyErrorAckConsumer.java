package ru.cynetro.foodle.ui.news;

/**
 * Swallows failures of the error report itself, so reporting never cascades.
 */
final class EmptyErrorAckConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final EmptyErrorAckConsumer INSTANCE = new EmptyErrorAckConsumer();

    private EmptyErrorAckConsumer() {
    }

    @Override
    public final void d(Throwable it) {
    }
}
