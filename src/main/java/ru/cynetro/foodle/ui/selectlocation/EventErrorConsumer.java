/*
 * An RxJava error consumer, used as a singleton, that ignores every Throwable it receives.
 */
package ru.cynetro.foodle.ui.selectlocation;

import io.reactivex.functions.Consumer;

final class EventErrorConsumer<T> implements Consumer<Throwable> {
    public static final EventErrorConsumer INSTANCE = new EventErrorConsumer();

    public final void accept(Throwable it) {
    }
}
