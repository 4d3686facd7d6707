/*
 * Shared RxJava error consumer whose accept discards every Throwable, so a failed stream's error
 * goes nowhere.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import io.reactivex.functions.Consumer;

final class ErrorIgnoringConsumer<T> implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer<>();

    ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
    }
}
