/*
 * Success callback for the profile-save analytics event in saveProfile; accept forwards to
 * handleSent, whose body is empty.
 */
package ru.cynetro.foodle.ui.profile;

final class EventSentConsumer<T> implements io.reactivex.functions.Consumer<Void> {
    public static final EventSentConsumer INSTANCE = new EventSentConsumer();

    EventSentConsumer() {
    }

    @Override
    public void accept(Void it) {
        handleSent(it);
    }

    public final void handleSent(Void it) {
    }
}
