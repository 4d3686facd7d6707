/*
 * A shared error consumer that ignores any throwable, so a failed server-error event is dropped
 * silently.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.functions.Consumer;

final class ServerErrorIgnoreConsumer<T> implements Consumer<Throwable> {
  public static final ServerErrorIgnoreConsumer INSTANCE;

  public final void accept(Throwable error) {
  }

  static {
      ServerErrorIgnoreConsumer instance = new ServerErrorIgnoreConsumer();
      INSTANCE = instance;
  }
}
