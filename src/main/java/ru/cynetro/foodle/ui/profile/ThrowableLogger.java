package ru.cynetro.foodle.ui.profile;

/**
 * Error handler that passes the throwable to Timber.e and does nothing else.
 */
final class ThrowableLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    ThrowableLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }
}
