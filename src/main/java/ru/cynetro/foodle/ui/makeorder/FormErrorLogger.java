/*
 * Error callback for the payment form request in loadPaymentForm: logs the throwable through
 * Timber and leaves the view unchanged.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class FormErrorLogger<T> implements Consumer<Throwable> {
    public static final FormErrorLogger INSTANCE = new FormErrorLogger();

    FormErrorLogger() {
    }

    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
