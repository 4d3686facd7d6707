/*
 * A shared error consumer for banner requests. It logs a fixed debug message and discards the
 * throwable's details.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.functions.Consumer;

final class BannerErrorLogger<T> implements Consumer<Throwable> {
  public static final BannerErrorLogger INSTANCE;

  public final void accept(Throwable error) {
      String message = "error while getting banner";
      timber.log.Timber.d(message);
  }

  static {
      BannerErrorLogger instance = new BannerErrorLogger();
      INSTANCE = instance;
  }
}
