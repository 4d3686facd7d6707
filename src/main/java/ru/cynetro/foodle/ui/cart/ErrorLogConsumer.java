package ru.cynetro.foodle.ui.cart;

/**
 * Passes the error to Timber.e only. The view is not told.
 */
final class ErrorLogConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogConsumer instance = new ErrorLogConsumer();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }
}
