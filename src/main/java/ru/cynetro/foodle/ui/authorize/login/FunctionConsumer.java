/*
 * Adapts a Kotlin Function1 to an RxJava Consumer so AuthorizePresenter can pass ErrorHandler as
 * the error callback of subscribe.
 */
package ru.cynetro.foodle.ui.authorize.login;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
  private final Function1 function;

  FunctionConsumer(Function1 function) {
    this.function = function;
  }

  @Override
  public final void accept(Object value) {
    // The function's return value is discarded, but a null result throws NullPointerException.
    Intrinsics.checkNotNullExpressionValue(function.invoke(value), "invoke(...)");
  }
}
