package ru.cynetro.foodle.ui.cart;

/**
 * Error handler for showCategoryProducts that only passes the error to Timber.e.
 */
final class ErrorLogConsumerC<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogConsumerC instance = new ErrorLogConsumerC();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }

}
