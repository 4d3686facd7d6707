/*
 * Rx error callback that writes any Throwable to the Timber debug log. An ApiException also has
 * its kind read, but every branch returns with no further action, so the log line is the only
 * effect.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import io.reactivex.functions.Consumer;

import ru.cynetro.foodle.data.remote.ApiException;

import timber.log.Timber;

final class ErrorLoggingConsumer<T> implements Consumer<Throwable> {
    /**
     * One shared stateless instance, passed as the onError handler of share-link requests in the
     * presenter.
     */
    public static final ErrorLoggingConsumer INSTANCE = new ErrorLoggingConsumer();

    @Override
    public final void accept(Throwable t) {
        Timber.d(t);
        if (t instanceof ApiException) {
            ApiException.ErrorKind kind = ((ApiException) t).getKind();
                // every kind is only logged
                switch (kind) {
                    case HTTP:
                    return;
                    case NETWORK:
                    return;
                    case UNEXPECTED:
                    return;
                    default:
                    return;
                }
            }
    }

    ErrorLoggingConsumer() {
    }
}
