package ru.cynetro.foodle.ui.favorite;

import io.reactivex.functions.Function;

import java.util.List;

import ru.cynetro.foodle.model.RestaurantShort;

// Lets flatMapIterable emit each restaurant of a loaded page on its own.
final class FavoritesFlattenFunction<T, R> implements Function {
  public static final FavoritesFlattenFunction INSTANCE = new FavoritesFlattenFunction();

  public final Iterable<RestaurantShort> flatten(List<RestaurantShort> it) {
    return it;
  }

  @Override
  public Object apply(Object value) {
    List it = (List) value;
    this.flatten(it);
    return it;
  }
}
