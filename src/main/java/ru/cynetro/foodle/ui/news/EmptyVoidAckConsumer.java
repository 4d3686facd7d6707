/*
 * A shared raw RxJava consumer that ignores each emitted value: accept calls the empty acceptVoid
 * with null and returns.
 */
package ru.cynetro.foodle.ui.news;

final class EmptyVoidAckConsumer<T> implements io.reactivex.functions.Consumer {
    public static final EmptyVoidAckConsumer INSTANCE = new EmptyVoidAckConsumer();

    @Override
    public void accept(Object t) {
        acceptVoid(null);
    }

    public final void acceptVoid(Void it) {
    }

    private EmptyVoidAckConsumer() {
    }
}
