/*
 * A single shared RxJava error consumer that discards every throwable passed to accept without
 * logging it.
 */
package ru.cynetro.foodle.ui.news;

final class EmptyErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    private EmptyErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
