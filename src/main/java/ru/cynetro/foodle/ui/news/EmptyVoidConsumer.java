/*
 * A shared raw RxJava consumer for results nobody reads: accept drops the value and calls the
 * empty acceptVoid with null.
 */
package ru.cynetro.foodle.ui.news;

final class EmptyVoidConsumer<T> implements io.reactivex.functions.Consumer {
    public static final EmptyVoidConsumer INSTANCE = new EmptyVoidConsumer();

    @Override
    public void accept(Object t) {
        acceptVoid(null);
    }

    public final void acceptVoid(Void it) {
    }

    private EmptyVoidConsumer() {
    }
}
