package ru.cynetro.foodle.ui.authorize.checkcode;

import h.z.d.k_2;

/**
 * Adapts a no-argument function so it can serve as an action; the function's result is discarded.
 */
final class RunnableAction implements e.b.w.a_2 {
  private final h.z.c.a_2 callback;

  RunnableAction(h.z.c.a_2 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    k_2.d(this.callback.b(), "invoke(...)");
  }
}
