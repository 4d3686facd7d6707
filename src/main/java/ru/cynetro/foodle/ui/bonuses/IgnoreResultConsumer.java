/*
 * Shared value consumer that discards every emitted item; accept calls the empty ignore with null.
 */
package ru.cynetro.foodle.ui.bonuses;

final class IgnoreResultConsumer<T> implements io.reactivex.functions.Consumer {
  public static final IgnoreResultConsumer INSTANCE = new IgnoreResultConsumer<>();

  @Override
  public void accept(Object value) {
    this.ignore(null);
  }

  public final void ignore(Void it) {
  }
}
