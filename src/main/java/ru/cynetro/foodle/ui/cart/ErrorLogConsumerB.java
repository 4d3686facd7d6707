package ru.cynetro.foodle.ui.cart;

/**
 * Error handler for checkMinOrder that only passes the error to Timber.e.
 */
final class ErrorLogConsumerB<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogConsumerB instance = new ErrorLogConsumerB();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }

}
