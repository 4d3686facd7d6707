/*
 * An RxJava consumer, used as a singleton, that discards whatever value it receives by passing
 * null to an empty ignoreResult.
 */
package ru.cynetro.foodle.ui.selectlocation;

import io.reactivex.functions.Consumer;

final class EventSuccessConsumer<T> implements Consumer {
    public static final EventSuccessConsumer INSTANCE = new EventSuccessConsumer();

    public final void ignoreResult(Void it) {
    }

    public void accept(Object value) {
        this.ignoreResult(null);
    }
}
