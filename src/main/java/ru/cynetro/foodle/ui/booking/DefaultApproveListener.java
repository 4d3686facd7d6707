package ru.cynetro.foodle.ui.booking;

import h.u;
import h.z.d.l_2;

/**
 * Placeholder approve callback. d unboxes the Integer, so a null restaurant id throws a
 * NullPointerException.
 */
final class DefaultApproveListener extends l_2 implements h.z.c.l_2<Integer, u> {
  public static final DefaultApproveListener INSTANCE = new DefaultApproveListener();

  public void onApproved(int it) {
  }

  @Override
  public u d(Integer value) {
    this.onApproved(value.intValue());
    return u.a;
  }

  DefaultApproveListener() {
    super(1);
  }
}
