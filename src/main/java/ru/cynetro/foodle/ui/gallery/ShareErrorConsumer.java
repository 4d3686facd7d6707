package ru.cynetro.foodle.ui.gallery;

import ru.cynetro.foodle.data.remote.ApiException;

/**
 * On share failure the error goes to Timber.e only; the view gets no message and no loading
 * change.
 */
final class ShareErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ShareErrorConsumer INSTANCE = new ShareErrorConsumer<>();

    ShareErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
        if (error instanceof ApiException) {
            ApiException.ErrorKind kind = ((ApiException) error).getKind();
            kind.ordinal();
        }
    }
}
