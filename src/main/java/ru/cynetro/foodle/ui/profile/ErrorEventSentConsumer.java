/*
 * Success callback for the server-error analytics event; accept forwards to handleSent, whose body
 * is empty, so completion is ignored.
 */
package ru.cynetro.foodle.ui.profile;

final class ErrorEventSentConsumer<T> implements io.reactivex.functions.Consumer<Void> {
    public static final ErrorEventSentConsumer INSTANCE = new ErrorEventSentConsumer();

    ErrorEventSentConsumer() {
    }

    @Override
    public void accept(Void it) {
        handleSent(it);
    }

    public final void handleSent(Void it) {
    }
}
