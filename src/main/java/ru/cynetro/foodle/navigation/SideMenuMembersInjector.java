/*
 * Fills a BaseNavigationActivity's sideMenuAdapter and dataManager fields, each from its provider
 * when injectMembers runs; MapActivity's showLoading and showMainContent read sideMenuAdapter and
 * rely on this having run.
 */
package ru.cynetro.foodle.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;

/**
 * Dagger injector for a side-menu screen: it sets the side menu adapter and the repository that
 * BaseNavigationActivity declares.
 */
public final class SideMenuMembersInjector implements MembersInjector<BaseNavigationActivity> {
    private final Provider<SideMenuAdapter> sideMenuAdapterProvider;
    private final Provider<AppRepository> dataManagerProvider;

    public SideMenuMembersInjector(Provider<SideMenuAdapter> sideMenuAdapterProvider, Provider<AppRepository> dataManagerProvider) {
        this.sideMenuAdapterProvider = sideMenuAdapterProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<BaseNavigationActivity> create(Provider<SideMenuAdapter> sideMenuAdapterProvider, Provider<AppRepository> dataManagerProvider) {
        return new SideMenuMembersInjector(sideMenuAdapterProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(BaseNavigationActivity instance) {
        // A null target fails here with a clear message before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Building a SideMenuAdapter already attaches it to its HomePresenter, so the activity
        // gets one that is receiving updates.
        instance.sideMenuAdapter = sideMenuAdapterProvider.get();
        instance.dataManager = dataManagerProvider.get();
    }
}
