/*
 * Shared stateless error consumer for restaurant-info lookups made when a category opens; it logs
 * the throwable through Timber at error level.
 */
package ru.cynetro.foodle.ui.catalogue;

final class SelectRestaurantErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final SelectRestaurantErrorLogger INSTANCE = new SelectRestaurantErrorLogger<>();

    SelectRestaurantErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
