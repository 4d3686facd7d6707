package ru.cynetro.foodle.ui.makeorder;

import e.b.w.f_2;

/**
 * Drops analytics errors silently, so a failed event never reaches the user.
 */
final class IgnoreErrorConsumer<T> implements f_2<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    public final void d(Throwable it) {
    }
}
