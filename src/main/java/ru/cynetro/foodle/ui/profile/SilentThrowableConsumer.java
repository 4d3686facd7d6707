package ru.cynetro.foodle.ui.profile;

/**
 * Drops failures of the profile-saved event; nothing is logged or shown.
 */
final class SilentThrowableConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final SilentThrowableConsumer INSTANCE = new SilentThrowableConsumer();

    SilentThrowableConsumer() {
    }

    @Override
    public final void d(Throwable it) {
    }
}
