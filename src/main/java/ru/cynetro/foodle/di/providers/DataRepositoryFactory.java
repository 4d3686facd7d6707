/*
 * Supplies an AppRepository. It fetches AppPreferences and an ApiService from providers and passes
 * both to AppModule.provideDataRepository, which constructs a fresh repository on each get().
 */
package ru.cynetro.foodle.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.cynetro.foodle.data.remote.ApiService;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.preferences.AppPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataRepositoryFactory implements Factory<AppRepository> {
  private final AppModule module;

  private final Provider<AppPreferences> preferencesHelperProvider;

  // This provider is asked for a value on every get(), so whether repositories share one
  // ApiService depends on how this provider is scoped.
  private final Provider<ApiService> apiServiceProvider;

  public DataRepositoryFactory(AppModule module,
      Provider<AppPreferences> preferencesHelperProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppRepository get() {
    // Preferences are fetched before the ApiService, matching argument order. A null repository
    // raises a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideDataRepository(preferencesHelperProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppRepository> create(AppModule module,
      Provider<AppPreferences> preferencesHelperProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DataRepositoryFactory(module, preferencesHelperProvider, apiServiceProvider);
  }
}
