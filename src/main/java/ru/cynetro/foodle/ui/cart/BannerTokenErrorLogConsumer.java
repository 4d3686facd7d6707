/*
 * Error handler for loadBannerToken's fetch. It writes a fixed debug line to Timber, drops the
 * error itself and leaves the view unchanged.
 */
package ru.cynetro.foodle.ui.cart;

final class BannerTokenErrorLogConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final BannerTokenErrorLogConsumer instance = new BannerTokenErrorLogConsumer();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.d("error while getting banner token");
    }

}
