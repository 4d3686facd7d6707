/*
 * Shared default approve callback: invoke unboxes the Integer, calls the empty onApproved and
 * returns Unit. super(1) gives the Lambda an arity of one, matching Function1.
 */
package ru.cynetro.foodle.ui.booking;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class DefaultApproveListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Integer, Unit> {
  public static final DefaultApproveListener INSTANCE = new DefaultApproveListener();

  public void onApproved(int it) {
  }

  @Override
  public Unit invoke(Integer value) {
    this.onApproved(value.intValue());
    return Unit.INSTANCE;
  }

  DefaultApproveListener() {
    super(1);
  }
}
