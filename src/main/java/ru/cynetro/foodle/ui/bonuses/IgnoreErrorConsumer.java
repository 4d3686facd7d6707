/*
 * Shared error consumer whose accept does nothing, so errors passed to it are dropped.
 */
package ru.cynetro.foodle.ui.bonuses;

final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
  public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

  @Override
  public final void accept(Throwable it) {
  }
}
