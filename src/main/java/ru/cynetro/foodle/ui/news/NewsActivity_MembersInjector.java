/*
 * Fills the injectable fields of a NewsActivity from four providers. The injector is built once
 * with the providers, through create or the constructor, and injectMembers can then be called for
 * each activity instance. Each call asks every provider for a value again, so whether activities
 * share objects depends on how the providers are scoped.
 */
package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;

public final class NewsActivity_MembersInjector implements dagger.MembersInjector<NewsActivity> {
    private final javax.inject.Provider<SideMenuAdapter> androidInjectorProvider;
    private final javax.inject.Provider<AppRepository> dataManagerProvider;
    private final javax.inject.Provider<NewsPresenter2> newsPresenterProvider;
    private final javax.inject.Provider<NewsAdapter> adapterProvider;

    public NewsActivity_MembersInjector(javax.inject.Provider<SideMenuAdapter> androidInjectorProvider,
                                        javax.inject.Provider<AppRepository> dataManagerProvider,
                                        javax.inject.Provider<NewsPresenter2> newsPresenterProvider,
                                        javax.inject.Provider<NewsAdapter> adapterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.newsPresenterProvider = newsPresenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static dagger.MembersInjector<NewsActivity> create(
            javax.inject.Provider<SideMenuAdapter> androidInjectorProvider,
            javax.inject.Provider<AppRepository> dataManagerProvider,
            javax.inject.Provider<NewsPresenter2> newsPresenterProvider,
            javax.inject.Provider<NewsAdapter> adapterProvider) {
        return new NewsActivity_MembersInjector(androidInjectorProvider, dataManagerProvider, newsPresenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(NewsActivity instance) {
        // A null activity fails fast with a NullPointerException before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The side menu adapter comes from the provider stored as androidInjectorProvider. The
        // four fields are assigned directly from this class, so they must stay non-private.
        instance.sideMenuAdapter = androidInjectorProvider.get();
        instance.dataManager = dataManagerProvider.get();
        instance.presenter = newsPresenterProvider.get();
        instance.newsAdapter = adapterProvider.get();
    }
}
