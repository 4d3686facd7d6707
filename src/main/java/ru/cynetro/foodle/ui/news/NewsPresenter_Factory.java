package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

/**
 * Creates a new NewsPresenter on every get(); nothing is cached between calls.
 */
public final class NewsPresenter_Factory implements d.b.b_2<NewsPresenter> {
    private final d.a_2<NewsPresenter> membersInjector;
    private final f.a.a_2<AppRepository> dataManagerProvider;
    private final f.a.a_2<LocalizedStrings> resourceManagerProvider;

    public NewsPresenter_Factory(d.a_2<NewsPresenter> membersInjector,
                                 f.a.a_2<AppRepository> dataManagerProvider,
                                 f.a.a_2<LocalizedStrings> resourceManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    public static d.b.b_2<NewsPresenter> create(
            d.a_2<NewsPresenter> membersInjector,
            f.a.a_2<AppRepository> dataManagerProvider,
            f.a.a_2<LocalizedStrings> resourceManagerProvider) {
        return new NewsPresenter_Factory(membersInjector, dataManagerProvider, resourceManagerProvider);
    }

    @Override
    public NewsPresenter get() {
        // Both dependencies are fetched fresh from their providers on each call. The new presenter
        // is then passed, together with membersInjector, to d.b.c_2.a before it is returned.
        NewsPresenter presenter = new NewsPresenter(dataManagerProvider.get(), resourceManagerProvider.get());
        d.b.c_2.a(membersInjector, presenter);
        return presenter;
    }

}
