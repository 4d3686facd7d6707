/*
 * A shared error consumer for banner-token requests. It logs a fixed debug message and ignores the
 * throwable's content.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.functions.Consumer;

final class BannerTokenErrorLogger<T> implements Consumer<Throwable> {
  public static final BannerTokenErrorLogger INSTANCE;

  public final void accept(Throwable error) {
      String message = "error while getting banner token";
      timber.log.Timber.d(message);
  }

  static {
      BannerTokenErrorLogger instance = new BannerTokenErrorLogger();
      INSTANCE = instance;
  }
}
