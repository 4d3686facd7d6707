/*
 * Holds one shared Kotlin function that takes a RestaurantShort, checks it is not null, and
 * otherwise does nothing.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.RestaurantShort;

final class NoOpOrderListener extends Lambda<Unit> implements Function1<RestaurantShort, Unit> {
    public static final NoOpOrderListener instance = new NoOpOrderListener();

    NoOpOrderListener() {
        super(1);
    }

    @Override
    public Unit invoke(RestaurantShort restaurantShort) {
        onOrderSelected(restaurantShort);
        return Unit.INSTANCE;
    }

    public final void onOrderSelected(RestaurantShort it) {
        // A null restaurant throws from this check; any non-null value is ignored and Unit is
        // returned.
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
