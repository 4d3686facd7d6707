package ru.cynetro.foodle.ui.order;

import ru.cynetro.foodle.data.remote.ApiException;

/**
 * Passes every error to n.a.a_2.d. All error kinds end the same way; nothing is shown to the user.
 */
final class ErrorLogger<T> implements e.b.w.f_2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void d(Throwable throwable) {
        Throwable it = throwable;
        n.a.a_2.d(it);
        if (it instanceof ApiException) {
            ApiException.ErrorKind kind = ((ApiException) it).getKind();
            switch (kind) {
                case HTTP:
                case NETWORK:
                case OTHER:
            }
        }

    }

    private ErrorLogger() {
    }
}
