/*
 * A single shared RxJava error consumer whose accept ignores the throwable, so an error ends the
 * stream silently.
 */
package ru.cynetro.foodle.ui.news;

final class EmptyErrorAckConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final EmptyErrorAckConsumer INSTANCE = new EmptyErrorAckConsumer();

    private EmptyErrorAckConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
