/*
 * Error callback for loading an existing order by id; it logs through Timber and leaves the view
 * in its current state.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Consumer;

final class StatusErrorLogger<T> implements Consumer<Throwable> {
    public static final StatusErrorLogger INSTANCE = new StatusErrorLogger();

    StatusErrorLogger() {
    }

    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
