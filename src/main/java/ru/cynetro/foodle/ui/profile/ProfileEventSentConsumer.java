/*
 * Success callback for sendProfileEvent's analytics event; accept passes the value to handleSent,
 * whose empty body does nothing with it.
 */
package ru.cynetro.foodle.ui.profile;

final class ProfileEventSentConsumer<T> implements io.reactivex.functions.Consumer<Void> {
    public static final ProfileEventSentConsumer INSTANCE = new ProfileEventSentConsumer();

    ProfileEventSentConsumer() {
    }

    @Override
    public void accept(Void it) {
        handleSent(it);
    }

    public final void handleSent(Void it) {
    }
}
