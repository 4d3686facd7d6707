package ru.cynetro.foodle.ui.cart;

/**
 * Error handler for the invitation check that only passes the error to Timber.e.
 */
final class ErrorLogConsumerD<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogConsumerD instance = new ErrorLogConsumerD();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }

}
