package ru.cynetro.foodle.ui.catalogue;

/**
 * Logs a failed restaurant lookup; the view is not notified.
 */
final class SelectRestaurantErrorLogger<T> implements e.b.w.f_2<Throwable> {
    public static final SelectRestaurantErrorLogger INSTANCE = new SelectRestaurantErrorLogger<>();

    SelectRestaurantErrorLogger() {
    }

    @Override
    public final void d(Throwable it) {
        n.a.a_2.d(it);
    }
}
