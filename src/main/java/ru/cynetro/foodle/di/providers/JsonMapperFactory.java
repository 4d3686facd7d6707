/*
 * Supplies a TimeManager from AppModule.provideJsonMapper, which takes no dependencies and
 * constructs a new instance per call; a null result raises a NullPointerException.
 */
package ru.cynetro.foodle.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cynetro.foodle.preferences.TimeManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JsonMapperFactory implements Factory<TimeManager> {
  private final AppModule module;

  public JsonMapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeManager get() {
    // No providers are involved, so get() cannot trigger other factories.
    return Preconditions.checkNotNull(module.provideJsonMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimeManager> create(AppModule module) {
    return new JsonMapperFactory(module);
  }
}
