package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

import ru.cynetro.foodle.model.Profile;

/**
 * Discards the saved profile; the earlier callback already shows the order.
 */
final class IgnoreProfileConsumer<T> implements f_2<Profile> {
    public static final IgnoreProfileConsumer INSTANCE = new IgnoreProfileConsumer();

    IgnoreProfileConsumer() {
    }

    public final void d(Profile it) {
    }
}
