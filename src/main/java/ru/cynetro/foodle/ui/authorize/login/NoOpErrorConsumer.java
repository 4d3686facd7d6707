/*
 * Stateless error callback that drops any throwable, so a failed analytics log in
 * AuthorizePresenter does not reach RxJava's global error handler.
 */
package ru.cynetro.foodle.ui.authorize.login;

import io.reactivex.functions.Consumer;

final class NoOpErrorConsumer<T> implements Consumer<Throwable> {
  public static final ru.cynetro.foodle.ui.authorize.login.NoOpErrorConsumer INSTANCE =
      new ru.cynetro.foodle.ui.authorize.login.NoOpErrorConsumer();

  @Override
  public final void accept(Throwable it) {
  }
}
