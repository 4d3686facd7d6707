/*
 * Adapts a one-argument function to an RxJava Consumer: accept passes the value to the function
 * and requires a non-null result, which the presenter's adapters satisfy by returning Unit.
 */
package ru.cynetro.foodle.ui.authorize.checkcode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ConsumerFunction implements io.reactivex.functions.Consumer {
  private final Function1 handler;

  ConsumerFunction(Function1 handler) {
    this.handler = handler;
  }

  @Override
  public final void accept(Object value) {
    Intrinsics.checkNotNullExpressionValue(this.handler.invoke(value), "invoke(...)");
  }
}
