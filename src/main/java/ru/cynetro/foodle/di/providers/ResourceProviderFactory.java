/*
 * Supplies LocalizedStrings. It takes Resources from its provider and wraps them through
 * AppModule.provideResourceProvider, which constructs a new LocalizedStrings on each get().
 */
package ru.cynetro.foodle.di.providers;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.cynetro.foodle.domain.LocalizedStrings;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceProviderFactory implements Factory<LocalizedStrings> {
  private final AppModule module;

  private final Provider<Resources> resourcesProvider;

  public ResourceProviderFactory(AppModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LocalizedStrings get() {
    // Resources are fetched on each call before construction, so if the provider starts returning
    // a different Resources object, later calls pick it up.
    return Preconditions.checkNotNull(module.provideResourceProvider(resourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalizedStrings> create(AppModule module,
      Provider<Resources> resourcesProvider) {
    return new ResourceProviderFactory(module, resourcesProvider);
  }
}
