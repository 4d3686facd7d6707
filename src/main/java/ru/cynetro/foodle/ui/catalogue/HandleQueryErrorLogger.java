/*
 * Shared stateless error consumer for catalogue searches; it logs the throwable through Timber at
 * error level.
 */
package ru.cynetro.foodle.ui.catalogue;

final class HandleQueryErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final HandleQueryErrorLogger INSTANCE = new HandleQueryErrorLogger<>();

    HandleQueryErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
