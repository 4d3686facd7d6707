package ru.cynetro.foodle.ui.profile;

import ru.cynetro.foodle.model.Profile;

/**
 * Success handler for saveProfile; the returned profile is not applied.
 */
final class ProfileNoOpConsumer<T> implements e.b.w.f_2<Profile> {
    public static final ProfileNoOpConsumer INSTANCE = new ProfileNoOpConsumer();

    ProfileNoOpConsumer() {
    }

    @Override
    public final void d(Profile it) {
    }
}
