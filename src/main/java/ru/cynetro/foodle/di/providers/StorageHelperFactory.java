/*
 * Supplies an AppsFlyerAnalytics. Each get() takes a Context from its provider and passes it to
 * AppModule.provideStorageHelper, which constructs a new instance per call.
 */
package ru.cynetro.foodle.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageHelperFactory implements Factory<AppsFlyerAnalytics> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public StorageHelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerAnalytics get() {
    // A null from the module raises a NullPointerException. Repeated calls yield distinct
    // AppsFlyerAnalytics objects, so sharing one instance needs a scoped provider around this
    // factory.
    return Preconditions.checkNotNull(module.provideStorageHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppsFlyerAnalytics> create(AppModule module,
      Provider<Context> contextProvider) {
    return new StorageHelperFactory(module, contextProvider);
  }
}
