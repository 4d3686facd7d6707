package ru.cynetro.foodle.ui.profile;

/**
 * Passes a fixed text to n.a.a_2.a; the throwable itself is dropped.
 */
final class BannerErrorLogger<T> implements e.b.w.f_2<Throwable> {
    public static final BannerErrorLogger INSTANCE = new BannerErrorLogger();

    BannerErrorLogger() {
    }

    @Override
    public final void d(Throwable it) {
        n.a.a_2.a("error while getting banner");
    }
}
