/*
 * An RxJava consumer, used as a singleton, that discards any received value by passing null to an
 * empty ignoreResult.
 */
package ru.cynetro.foodle.ui.selectlocation;

import io.reactivex.functions.Consumer;

final class ProfileSuccessConsumer<T> implements Consumer {
    public static final ProfileSuccessConsumer INSTANCE = new ProfileSuccessConsumer();

    public final void ignoreResult(Void it) {
    }

    public void accept(Object value) {
        this.ignoreResult(null);
    }
}
