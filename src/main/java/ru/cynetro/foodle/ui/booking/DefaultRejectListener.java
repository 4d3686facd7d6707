package ru.cynetro.foodle.ui.booking;

import h.u;
import h.z.d.k_2;
import h.z.d.l_2;

/**
 * Placeholder reject callback. The reason is passed to k_2.e and is otherwise discarded.
 */
final class DefaultRejectListener extends l_2 implements h.z.c.l_2<String, u> {
  public static final DefaultRejectListener INSTANCE = new DefaultRejectListener();

  public void onRejected(String it) {
    k_2.e(it, "it");
  }

  @Override
  public u d(String value) {
    this.onRejected(value);
    return u.a;
  }

  DefaultRejectListener() {
    super(1);
  }
}
