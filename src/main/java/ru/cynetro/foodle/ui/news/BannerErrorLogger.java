/*
 * Error handler for the banner request: it writes one fixed Timber debug line and ignores what the
 * throwable holds.
 */
package ru.cynetro.foodle.ui.news;

import io.reactivex.functions.Consumer;

final class BannerErrorLogger<T> implements Consumer<Throwable> {
    public static final BannerErrorLogger INSTANCE = new BannerErrorLogger();

    BannerErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        timber.log.Timber.d("error while getting banner");
    }
}
