/*
 * A shared error consumer that does nothing with the throwable, so failed analytics sends pass
 * silently.
 */
package ru.cynetro.foodle.ui.promocode;

import io.reactivex.functions.Consumer;

final class EventIgnoreConsumer<T> implements Consumer<Throwable> {
  public static final EventIgnoreConsumer INSTANCE;

  public final void accept(Throwable error) {
  }

  static {
      EventIgnoreConsumer instance = new EventIgnoreConsumer();
      INSTANCE = instance;
  }
}
