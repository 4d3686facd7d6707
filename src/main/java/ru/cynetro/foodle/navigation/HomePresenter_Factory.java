package ru.cynetro.foodle.navigation;

import ru.cynetro.foodle.domain.AppRepository;

/**
 * Creates a new HomePresenter on every get(). It then passes the presenter to membersInjector
 * before returning it.
 */
public final class HomePresenter_Factory implements d.b.b_2<HomePresenter> {
    private final d.a_2<HomePresenter> membersInjector;
    private final f.a.a_2<AppRepository> dataManagerProvider;

    public HomePresenter_Factory(d.a_2<HomePresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static d.b.b_2<HomePresenter> create(d.a_2<HomePresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider) {
        return new HomePresenter_Factory(membersInjector, dataManagerProvider);
    }

    @Override
    public HomePresenter get() {
        d.a_2<HomePresenter> membersInjector = this.membersInjector;
        // The repository is fetched per call, so whether presenters share one depends on how
        // dataManagerProvider is scoped.
        HomePresenter homePresenter = new HomePresenter(this.dataManagerProvider.get());
        d.b.c_2.a(membersInjector, homePresenter);
        return homePresenter;
    }
}
