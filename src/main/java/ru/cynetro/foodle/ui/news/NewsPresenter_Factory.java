/*
 * Builds NewsPresenter instances for injection. The create method or the constructor stores a
 * members injector and providers for the repository and the localized strings. get then builds a
 * new presenter on every call, so no presenter is cached here.
 */
package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class NewsPresenter_Factory implements dagger.internal.Factory<NewsPresenter> {
    private final dagger.MembersInjector<NewsPresenter> membersInjector;
    /**
     * Supplies the AppRepository that becomes the presenter's first constructor argument.
     */
    private final javax.inject.Provider<AppRepository> dataManagerProvider;
    /**
     * Supplies the LocalizedStrings used as the second constructor argument, the source of the
     * presenter's titles and messages.
     */
    private final javax.inject.Provider<LocalizedStrings> resourceManagerProvider;

    public NewsPresenter_Factory(dagger.MembersInjector<NewsPresenter> membersInjector,
                                 javax.inject.Provider<AppRepository> dataManagerProvider,
                                 javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    public static dagger.internal.Factory<NewsPresenter> create(
            dagger.MembersInjector<NewsPresenter> membersInjector,
            javax.inject.Provider<AppRepository> dataManagerProvider,
            javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
        return new NewsPresenter_Factory(membersInjector, dataManagerProvider, resourceManagerProvider);
    }

    @Override
    public NewsPresenter get() {
        // Both dependencies are fetched fresh from their providers on each call. The new presenter
        // is then passed, together with membersInjector, to MembersInjectors.injectMembers before it is returned.
        NewsPresenter presenter = new NewsPresenter(dataManagerProvider.get(), resourceManagerProvider.get());
        dagger.internal.MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }

}
