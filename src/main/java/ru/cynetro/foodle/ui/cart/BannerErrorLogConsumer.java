/*
 * Error handler for loadBanner's fetch. It writes a fixed debug line to Timber, drops the error
 * itself and shows nothing.
 */
package ru.cynetro.foodle.ui.cart;

final class BannerErrorLogConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final BannerErrorLogConsumer instance = new BannerErrorLogConsumer();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.d("error while getting banner");
    }

}
