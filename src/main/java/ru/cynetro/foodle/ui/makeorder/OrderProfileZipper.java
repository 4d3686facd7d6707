/*
 * Combines the created order and the loaded profile into one Kotlin Pair for Single.zip in
 * createOrder, so its success callback receives both values together.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.Profile;

final class OrderProfileZipper<T1, T2, R> implements BiFunction<Order, Profile, Pair<? extends Order, ? extends Profile>> {
    public static final OrderProfileZipper INSTANCE = new OrderProfileZipper();

    OrderProfileZipper() {
    }

    /**
     * Both values must be non-null or the Kotlin check throws; the order is first in the pair and
     * the profile second.
     */
    public final Pair<Order, Profile> apply(Order order, Profile profile) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(profile, "profile");
        return TuplesKt.to(order, profile);
    }
}
