/*
 * Supplies a Context on request by reading it from an ActivityModule and rejecting a null result
 * with a NullPointerException, so injection sites never receive a missing context.
 */
package ru.cynetro.foodle.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each call reads the module again, so every call yields the same stored activity instance.
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityContextFactory(module);
  }
}
