package ru.cynetro.foodle.ui.cart;

/**
 * Drops the error itself and passes only a fixed banner text, so the cause is not kept.
 */
final class BannerErrorLogConsumer<T> implements e.b.w.f_2<Throwable> {
    public static final BannerErrorLogConsumer instance = new BannerErrorLogConsumer();

    @Override
    public final void d(Throwable error) {
        n.a.a_2.a("error while getting banner");
    }

}
