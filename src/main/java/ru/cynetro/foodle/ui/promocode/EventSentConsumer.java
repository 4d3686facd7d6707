/*
 * A shared success consumer for logEvent results. It accepts any value and forwards null to
 * acceptVoid, which does nothing.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.functions.Consumer;

final class EventSentConsumer<T> implements Consumer {
  public static final EventSentConsumer INSTANCE;

  public void accept(Object value) {
    this.acceptVoid(null);
  }

  public final void acceptVoid(Void value) {
  }

  static {
      EventSentConsumer instance = new EventSentConsumer();
      INSTANCE = instance;
  }
}
