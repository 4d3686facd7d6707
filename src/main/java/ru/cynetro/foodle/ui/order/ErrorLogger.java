package ru.cynetro.foodle.ui.order;

import ru.cynetro.foodle.data.remote.ApiException;

/**
 * Passes every error to Timber.e. All error kinds end the same way; nothing is shown to the user.
 */
final class ErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable throwable) {
        Throwable it = throwable;
        timber.log.Timber.e(it);
        if (it instanceof ApiException) {
            ApiException.ErrorKind kind = ((ApiException) it).getKind();
            switch (kind) {
                case HTTP:
                case NETWORK:
                case UNEXPECTED:
            }
        }

    }

    private ErrorLogger() {
    }
}
