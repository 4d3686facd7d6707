/*
 * Dagger members injector that fills the apiService and preferencesHelper fields of PanelActivity
 * from two providers. The static create method builds it. Each injectMembers call asks both
 * providers again, so whether the activity gets shared or fresh objects depends on their bindings.
 */
package ru.cynetro.foodle.ui.panel;

import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;

public final class PanelActivityMembersInjector
    implements dagger.MembersInjector<PanelActivity>
{
    private final javax.inject.Provider<PanelApiService> apiServiceProvider;

    private final javax.inject.Provider<AppPreferences> preferencesHelperProvider;

    public PanelActivityMembersInjector(javax.inject.Provider<PanelApiService> provider,
            javax.inject.Provider<AppPreferences> provider2) {
        apiServiceProvider = provider;
        preferencesHelperProvider = provider2;
    }

    public static dagger.MembersInjector<PanelActivity>
            create(javax.inject.Provider<PanelApiService> provider, javax.inject.Provider<AppPreferences> provider2) {
        return new PanelActivityMembersInjector(provider, provider2);
    }

    public void injectMembers(PanelActivity panelActivity) {
        // A null activity is rejected before either provider is queried.
        if (panelActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            panelActivity.apiService = apiServiceProvider.get();
            panelActivity.preferencesHelper = preferencesHelperProvider.get();
            return;
        }
    }
}
