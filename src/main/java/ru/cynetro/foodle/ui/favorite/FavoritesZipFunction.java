/*
 * Singleton RxJava BiFunction that pairs a restaurant with its liked products; the favorites
 * presenter uses it as the result selector of flatMap.
 */
package ru.cynetro.foodle.ui.favorite;

import io.reactivex.functions.BiFunction;

import java.util.List;

import kotlin.Pair;

import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.RestaurantShort;

final class FavoritesZipFunction<T1, T2, R> implements BiFunction {
  public static final FavoritesZipFunction INSTANCE = new FavoritesZipFunction();

  public final Pair<RestaurantShort, List<Product>> zip(RestaurantShort restaurant,
      List<Product> likedProducts) {
    return new Pair<>(restaurant, likedProducts);
  }

  @Override
  public Object apply(Object restaurant, Object likedProducts) {
    // The raw arguments are cast, so they must arrive as a RestaurantShort and a product list, in
    // that order.
    return zip((RestaurantShort) restaurant, (List<Product>) likedProducts);
  }
}
