/*
 * Supplies a PanelApiService. Each get() pulls AppPreferences from its provider and passes them to
 * AppModule.providePanelApiService, which delegates to PanelApiService.companion.createService.
 */
package ru.cynetro.foodle.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.preferences.AppPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PanelApiServiceFactory implements Factory<PanelApiService> {
  private final AppModule module;

  private final Provider<AppPreferences> preferencesHelperProvider;

  public PanelApiServiceFactory(AppModule module,
      Provider<AppPreferences> preferencesHelperProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public PanelApiService get() {
    // The preferences provider is queried again on every call, and a null service raises a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.providePanelApiService(preferencesHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PanelApiService> create(AppModule module,
      Provider<AppPreferences> preferencesHelperProvider) {
    return new PanelApiServiceFactory(module, preferencesHelperProvider);
  }
}
