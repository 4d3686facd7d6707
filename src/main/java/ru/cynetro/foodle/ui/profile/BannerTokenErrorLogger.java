package ru.cynetro.foodle.ui.profile;

/**
 * Passes a fixed text to Timber.d; the throwable itself is dropped.
 */
final class BannerTokenErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final BannerTokenErrorLogger INSTANCE = new BannerTokenErrorLogger();

    BannerTokenErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.d("error while getting banner token");
    }
}
