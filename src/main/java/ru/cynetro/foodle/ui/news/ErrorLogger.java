/*
 * A shared RxJava error consumer that logs each throwable through Timber at error level.
 */
package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.data.remote.ApiException;

final class ErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        timber.log.Timber.e(throwable);
        // For an ApiException the kind is read, but every listed kind returns at once, so logging
        // is the only effect.
        if ((throwable instanceof ApiException)) {
            switch (((ApiException) throwable).getKind()) {
                case HTTP:
                    return;
                case NETWORK:
                    return;
                case UNEXPECTED:
                    return;
            }
        }
    }
}
