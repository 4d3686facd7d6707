package ru.cynetro.foodle.ui.cart;

/**
 * Drops the error and passes only a fixed token text, so the cause is not kept.
 */
final class BannerTokenErrorLogConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final BannerTokenErrorLogConsumer instance = new BannerTokenErrorLogConsumer();

    @Override
    public final void d(Throwable error) {
        n.a.a_2.a("error while getting banner token");
    }

}
