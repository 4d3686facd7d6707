/*
 * A shared success consumer for server-error events. It accepts any value and forwards null to
 * acceptVoid, which does nothing.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.functions.Consumer;

final class ServerErrorSentConsumer<T> implements Consumer {
  public static final ServerErrorSentConsumer INSTANCE;

  public void accept(Object value) {
    this.acceptVoid(null);
  }

  public final void acceptVoid(Void value) {
  }

  static {
      ServerErrorSentConsumer instance = new ServerErrorSentConsumer();
      INSTANCE = instance;
  }
}
