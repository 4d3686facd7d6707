package ru.cynetro.foodle.ui.booking;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Placeholder reject callback. The reason is passed to Intrinsics.checkNotNullParameter and is otherwise discarded.
 */
final class DefaultRejectListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
  public static final DefaultRejectListener INSTANCE = new DefaultRejectListener();

  public void onRejected(String it) {
    Intrinsics.checkNotNullParameter(it, "it");
  }

  @Override
  public Unit invoke(String value) {
    this.onRejected(value);
    return Unit.INSTANCE;
  }

  DefaultRejectListener() {
    super(1);
  }
}
