/*
 * Success callback for the profile edit in saveProfile; the returned Profile is ignored, as
 * loading and errors are handled elsewhere.
 */
package ru.cynetro.foodle.ui.profile;

import ru.cynetro.foodle.model.Profile;

final class ProfileNoOpConsumer<T> implements io.reactivex.functions.Consumer<Profile> {
    public static final ProfileNoOpConsumer INSTANCE = new ProfileNoOpConsumer();

    ProfileNoOpConsumer() {
    }

    @Override
    public final void accept(Profile it) {
    }
}
