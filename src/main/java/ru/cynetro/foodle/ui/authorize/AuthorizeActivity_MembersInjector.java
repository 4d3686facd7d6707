/*
 * Dagger members injector that writes the side-menu adapter, the repository and the presenter into
 * an AuthorizeActivity's fields, each taken from its own provider. The constructor and create take
 * the providers in adapter, repository, presenter order, which differs from the field declaration
 * order, so callers must pass them in the order the parameters list. injectMembers asks each
 * provider once per call and rejects a null activity with NullPointerException before touching any
 * provider.
 */
package ru.cynetro.foodle.ui.authorize;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.navigation.SideMenuAdapter;

public final class AuthorizeActivity_MembersInjector implements dagger.MembersInjector<AuthorizeActivity> {
    private final javax.inject.Provider<AppRepository> dataManagerProvider;
    private final javax.inject.Provider<AuthorizePresenter> presenterProvider;
    private final javax.inject.Provider<SideMenuAdapter> sideMenuAdapterProvider;

    public AuthorizeActivity_MembersInjector(javax.inject.Provider<SideMenuAdapter> sideMenuAdapterProvider, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<AuthorizePresenter> presenterProvider) {
        this.sideMenuAdapterProvider = sideMenuAdapterProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<AuthorizeActivity> create(javax.inject.Provider<SideMenuAdapter> sideMenuAdapterProvider, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<AuthorizePresenter> presenterProvider) {
        return new AuthorizeActivity_MembersInjector(sideMenuAdapterProvider, dataManagerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(AuthorizeActivity authorizeActivity) {
        if (authorizeActivity != null) {
            authorizeActivity.sideMenuAdapter = this.sideMenuAdapterProvider.get();
            authorizeActivity.dataManager = this.dataManagerProvider.get();
            // AuthorizeActivity checks the presenter set here right after injection and throws if
            // it is null.
            authorizeActivity.presenter = this.presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
