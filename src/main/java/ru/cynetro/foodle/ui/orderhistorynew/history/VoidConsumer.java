/*
 * Rx success callback that ignores its value. The presenter pairs it with IgnoreErrorConsumer for
 * analytics events whose result it does not use.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import io.reactivex.functions.Consumer;

final class VoidConsumer<T> implements Consumer<Void> {
    public static final VoidConsumer INSTANCE = new VoidConsumer();

    @Override
    public final void accept(Void value) {
    }

    VoidConsumer() {
    }
}
