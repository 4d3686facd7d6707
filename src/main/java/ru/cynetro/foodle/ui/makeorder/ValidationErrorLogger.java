/*
 * Error callback for the delayed status-check timer; it logs the throwable through Timber at error
 * level.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class ValidationErrorLogger<T> implements Consumer<Throwable> {
    public static final ValidationErrorLogger INSTANCE = new ValidationErrorLogger();

    ValidationErrorLogger() {
    }

    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
