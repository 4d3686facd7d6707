/*
 * create always hands out one shared factory instance, while each get call builds a new
 * Placeholder.
 */
package ru.cynetro.foodle.ui.common;

public final class PlaceholderFactory implements dagger.internal.Factory<Placeholder> {
  private static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

  public static dagger.internal.Factory<Placeholder> create() {
    return INSTANCE;
  }

  @java.lang.Override
  public Placeholder get() {
    return new Placeholder();
  }
}
