package ru.cynetro.foodle.ui.panel;

import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;

public final class PanelActivityMembersInjector
    implements d.a_2<PanelActivity>
{
    private final f.a.a_2<PanelApiService> apiServiceProvider;

    private final f.a.a_2<AppPreferences> preferencesHelperProvider;

    public PanelActivityMembersInjector(f.a.a_2<PanelApiService> provider,
            f.a.a_2<AppPreferences> provider2) {
        apiServiceProvider = provider;
        preferencesHelperProvider = provider2;
    }

    public static d.a_2<PanelActivity>
            create(f.a.a_2<PanelApiService> provider, f.a.a_2<AppPreferences> provider2) {
        return new PanelActivityMembersInjector(provider, provider2);
    }

    /**
     * Rejects a null activity before any field is set. Otherwise it fills both fields from their
     * providers on every call. This must happen before onCreate reads preferencesHelper.
     */
    public void f(PanelActivity panelActivity) {
        if (panelActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            panelActivity.apiService = apiServiceProvider.get();
            panelActivity.preferencesHelper = preferencesHelperProvider.get();
            return;
        }
    }
}
