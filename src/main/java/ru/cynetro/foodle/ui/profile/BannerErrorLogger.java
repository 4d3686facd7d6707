package ru.cynetro.foodle.ui.profile;

/**
 * Passes a fixed text to Timber.d; the throwable itself is dropped.
 */
final class BannerErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final BannerErrorLogger INSTANCE = new BannerErrorLogger();

    BannerErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.d("error while getting banner");
    }
}
