/*
 * Adapts a no-argument function to an RxJava Action: run invokes it and requires a non-null
 * result, which the countdown adapter satisfies by returning Unit.
 */
package ru.cynetro.foodle.ui.authorize.checkcode;

import kotlin.jvm.internal.Intrinsics;

final class RunnableAction implements io.reactivex.functions.Action {
  private final kotlin.jvm.functions.Function0 callback;

  RunnableAction(kotlin.jvm.functions.Function0 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Intrinsics.checkNotNullExpressionValue(this.callback.invoke(), "invoke(...)");
  }
}
