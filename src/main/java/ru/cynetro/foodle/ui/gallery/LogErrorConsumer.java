package ru.cynetro.foodle.ui.gallery;

/**
 * Error handler for clearCart; it passes the error to Timber.e and leaves the view untouched.
 */
final class LogErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer<>();

    LogErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }
}
