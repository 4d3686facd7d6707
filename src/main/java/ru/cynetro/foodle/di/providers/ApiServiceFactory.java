/*
 * Builds an ApiService by pulling a Context, AppPreferences and an UnauthorizedInterceptor from
 * three providers and passing them to AppModule.provideApiService, which delegates to
 * ApiService.Companion.createApiService. Each get() fetches all three dependencies again and
 * checks that the result is non-null.
 */
package ru.cynetro.foodle.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.cynetro.foodle.background.interceptor.UnauthorizedInterceptor;
import ru.cynetro.foodle.data.remote.ApiService;
import ru.cynetro.foodle.preferences.AppPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> preferencesHelperProvider;

  private final Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

  public ApiServiceFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesHelperProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
  }

  @Override
  public ApiService get() {
    // The three provider get() calls run left to right in argument order, all before the service
    // is built. A null service raises a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideApiService(contextProvider.get(), preferencesHelperProvider.get(), unauthorizedInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Equivalent to the constructor: it stores the providers without calling them, so no dependency
  // is built until get() runs.
  public static Factory<ApiService> create(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> preferencesHelperProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    return new ApiServiceFactory(module, contextProvider, preferencesHelperProvider, unauthorizedInterceptorProvider);
  }
}
