package ru.cynetro.foodle.ui.cart;

import ru.cynetro.foodle.data.remote.ApiException;

/**
 * Passes the error to Timber.e. The switch on kind changes nothing, so a failed short link shows
 * nothing to the user.
 */
final class StatusErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final StatusErrorConsumer instance = new StatusErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
        if (error instanceof ApiException) {
            switch (((ApiException) error).getKind()) {
                case HTTP:
                    break;
                case NETWORK:
                    break;
                case UNEXPECTED:
                    break;
                default:
                    break;
            }
        }
    }

}
