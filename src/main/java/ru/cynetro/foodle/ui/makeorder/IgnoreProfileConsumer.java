/*
 * Success callback that discards the saved profile, because registerWithEmail already shows the
 * current order from its doOnEvent step.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

import ru.cynetro.foodle.model.Profile;

final class IgnoreProfileConsumer<T> implements Consumer<Profile> {
    public static final IgnoreProfileConsumer INSTANCE = new IgnoreProfileConsumer();

    IgnoreProfileConsumer() {
    }

    public final void accept(Profile it) {
    }
}
