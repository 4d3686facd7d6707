/*
 * Supplies the Application's Resources through AppModule.getResources, which asks the Application
 * each time rather than caching; a null result raises a NullPointerException.
 */
package ru.cynetro.foodle.di.providers;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public ResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    // Yields the same Resources type that ResourceProviderFactory consumes.
    return Preconditions.checkNotNull(module.getResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module) {
    return new ResourcesFactory(module);
  }
}
