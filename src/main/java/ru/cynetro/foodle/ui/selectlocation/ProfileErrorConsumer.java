/*
 * An RxJava error consumer, used as a singleton, that ignores every Throwable it receives.
 */
package ru.cynetro.foodle.ui.selectlocation;

import io.reactivex.functions.Consumer;

final class ProfileErrorConsumer<T> implements Consumer<Throwable> {
    public static final ProfileErrorConsumer INSTANCE = new ProfileErrorConsumer();

    public final void accept(Throwable it) {
    }
}
