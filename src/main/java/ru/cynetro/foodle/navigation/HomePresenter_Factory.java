/*
 * Dagger factory that builds a new HomePresenter on every get call, passing the repository from
 * its provider to the constructor. It then runs the members injector over the instance, so field
 * injection happens after construction and before the presenter is returned.
 */
package ru.cynetro.foodle.navigation;

import ru.cynetro.foodle.domain.AppRepository;

public final class HomePresenter_Factory implements dagger.internal.Factory<HomePresenter> {
    private final dagger.MembersInjector<HomePresenter> membersInjector;
    private final javax.inject.Provider<AppRepository> dataManagerProvider;

    public HomePresenter_Factory(dagger.MembersInjector<HomePresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static dagger.internal.Factory<HomePresenter> create(dagger.MembersInjector<HomePresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider) {
        return new HomePresenter_Factory(membersInjector, dataManagerProvider);
    }

    @Override
    public HomePresenter get() {
        dagger.MembersInjector<HomePresenter> membersInjector = this.membersInjector;
        HomePresenter homePresenter = new HomePresenter(this.dataManagerProvider.get());
        dagger.internal.MembersInjectors.injectMembers(membersInjector, homePresenter);
        return homePresenter;
    }
}
