/*
 * Stateless RxJava consumer that ignores every emitted value; AuthorizePresenter uses its shared
 * INSTANCE as the success callback when logging analytics events.
 */
package ru.cynetro.foodle.ui.authorize.login;

import io.reactivex.functions.Consumer;

final class NoOpConsumer<T> implements Consumer {
  public static final ru.cynetro.foodle.ui.authorize.login.NoOpConsumer INSTANCE =
      new ru.cynetro.foodle.ui.authorize.login.NoOpConsumer();

  @Override
  public void accept(Object it) {
    consume(null);
  }

  public final void consume(Void it) {
  }
}
