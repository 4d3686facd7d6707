/*
 * Shared RxJava value consumer that ignores whatever it receives: accept forwards null to an empty
 * onValue.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import io.reactivex.functions.Consumer;

final class VoidCompletionConsumer<T> implements Consumer {
    public static final VoidCompletionConsumer INSTANCE = new VoidCompletionConsumer<>();

    VoidCompletionConsumer() {
    }

    @Override
    public void accept(Object value) {
        onValue(null);
    }

    public final void onValue(Void value) {
    }
}
