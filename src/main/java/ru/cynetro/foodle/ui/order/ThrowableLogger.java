/*
 * Error handler that only passes each throwable to Timber.e; payOrder calls it directly before
 * showing a message.
 */
package ru.cynetro.foodle.ui.order;

final class ThrowableLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger<>();

    @Override
    public final void accept(Throwable throwable) {
        timber.log.Timber.e(throwable);
    }

    private ThrowableLogger() {
    }
}
