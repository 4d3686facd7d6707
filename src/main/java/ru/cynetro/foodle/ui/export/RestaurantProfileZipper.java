/*
 * Zip function that loadRestaurant uses to pair restaurant info with the profile. It checks that
 * both are non-null before pairing. The single INSTANCE holds no state, so one object serves every
 * zip.
 */
package ru.cynetro.foodle.ui.export;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.model.RestaurantInfo;

final class RestaurantProfileZipper<T1, T2, R> implements BiFunction<RestaurantInfo, Profile, Pair<? extends RestaurantInfo, ? extends Profile>> {
  public static final RestaurantProfileZipper INSTANCE = new RestaurantProfileZipper();

  @Override
  public final Pair<RestaurantInfo, Profile> apply(RestaurantInfo restaurantInfo, Profile profile) {
    Intrinsics.checkParameterIsNotNull(restaurantInfo, "restaurantInfo");
    Intrinsics.checkParameterIsNotNull(profile, "profile");
    return TuplesKt.to(restaurantInfo, profile);
  }
}
