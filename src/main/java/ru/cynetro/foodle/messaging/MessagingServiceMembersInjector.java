/*
 * Fills the repository and panel API fields of an AppFirebaseMessagingService from two providers,
 * given either to the constructor or to create. Each injectMembers call asks each provider for a
 * value once and writes it straight into the matching field.
 */
package ru.cynetro.foodle.messaging;

import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.domain.AppRepository;

public final class MessagingServiceMembersInjector implements dagger.MembersInjector<AppFirebaseMessagingService> {
    private final javax.inject.Provider<AppRepository> dataManagerProvider;
    private final javax.inject.Provider<PanelApiService> panelApiServiceProvider;

    public MessagingServiceMembersInjector(javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<PanelApiService> panelApiServiceProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.panelApiServiceProvider = panelApiServiceProvider;
    }

    public static dagger.MembersInjector<AppFirebaseMessagingService> create(javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<PanelApiService> panelApiServiceProvider) {
        return new MessagingServiceMembersInjector(dataManagerProvider, panelApiServiceProvider);
    }

    @Override
    public void injectMembers(AppFirebaseMessagingService appFirebaseMessagingService) {
        if (appFirebaseMessagingService != null) {
            appFirebaseMessagingService.dataManager = this.dataManagerProvider.get();
            appFirebaseMessagingService.panelService = this.panelApiServiceProvider.get();
            return;
        }
        // A null target is rejected with NullPointerException before either provider is asked for
        // a value.
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
