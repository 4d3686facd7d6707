package ru.cynetro.foodle.messaging;

import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.domain.AppRepository;

/**
 * Fills dataManager and panelService on a messaging service that already exists, taking each from
 * its own provider.
 */
public final class MessagingServiceMembersInjector implements d.a_2<AppFirebaseMessagingService> {
    private final f.a.a_2<AppRepository> dataManagerProvider;
    private final f.a.a_2<PanelApiService> panelApiServiceProvider;

    public MessagingServiceMembersInjector(f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<PanelApiService> panelApiServiceProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.panelApiServiceProvider = panelApiServiceProvider;
    }

    public static d.a_2<AppFirebaseMessagingService> create(f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<PanelApiService> panelApiServiceProvider) {
        return new MessagingServiceMembersInjector(dataManagerProvider, panelApiServiceProvider);
    }

    @Override
    public void f(AppFirebaseMessagingService appFirebaseMessagingService) {
        // A null target throws NullPointerException before any provider is queried, so no field is
        // ever left half-filled.
        if (appFirebaseMessagingService != null) {
            appFirebaseMessagingService.dataManager = this.dataManagerProvider.get();
            appFirebaseMessagingService.panelService = this.panelApiServiceProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
