package ru.cynetro.foodle.ui.order;

final class ThrowableLogger<T> implements e.b.w.f_2<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger<>();

    @Override
    public final void d(Throwable throwable) {
        n.a.a_2.d(throwable);
    }

    private ThrowableLogger() {
    }
}
