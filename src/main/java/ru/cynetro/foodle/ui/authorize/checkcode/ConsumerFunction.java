package ru.cynetro.foodle.ui.authorize.checkcode;

import h.z.c.l_2;
import h.z.d.k_2;

/**
 * Adapts a one-argument function so it can serve as a consumer; the function's result is
 * discarded.
 */
final class ConsumerFunction implements e.b.w.f_2 {
  private final l_2 handler;

  ConsumerFunction(l_2 handler) {
    this.handler = handler;
  }

  @Override
  public final void d(Object value) {
    k_2.d(this.handler.d(value), "invoke(...)");
  }
}
