/*
 * Error callback that swallows any throwable, so a failed banner analytics log goes no further.
 */
package ru.cynetro.foodle.ui.banner;

import io.reactivex.functions.Consumer;

final class NoOpErrorConsumer<T> implements Consumer<Throwable> {
  public static final ru.cynetro.foodle.ui.banner.NoOpErrorConsumer INSTANCE =
      new ru.cynetro.foodle.ui.banner.NoOpErrorConsumer();

  @Override
  public final void accept(Throwable it) {
  }
}
