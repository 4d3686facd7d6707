/*
 * Error callback for the analytics event sent by sendProfileEvent; any throwable is dropped
 * without logging.
 */
package ru.cynetro.foodle.ui.profile;

final class ProfileEventFailureConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ProfileEventFailureConsumer INSTANCE = new ProfileEventFailureConsumer();

    ProfileEventFailureConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
