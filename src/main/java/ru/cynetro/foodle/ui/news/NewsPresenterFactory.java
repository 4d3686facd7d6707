/*
 * Dagger factory that builds a NewsPresenter2 from the provided repository and localized strings,
 * then runs the members injector on it. Both dependencies are held as providers and read only when
 * get is called.
 */
package ru.cynetro.foodle.ui.news;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class NewsPresenterFactory implements Factory<NewsPresenter2> {
    private final MembersInjector<NewsPresenter2> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<LocalizedStrings> resourceManagerProvider;

    public NewsPresenterFactory(
            MembersInjector<NewsPresenter2> membersInjector,
            Provider<AppRepository> dataManagerProvider,
            Provider<LocalizedStrings> resourceManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    public static Factory<NewsPresenter2> create(MembersInjector<NewsPresenter2> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<LocalizedStrings> resourceManagerProvider) {
        return new NewsPresenterFactory(membersInjector, dataManagerProvider, resourceManagerProvider);
    }

    @Override
    public NewsPresenter2 get() {
        // Each call creates a new presenter from whatever the two providers return at that moment,
        // and returns it after the members injector has run.
        return MembersInjectors.injectMembers(membersInjector, new NewsPresenter2(dataManagerProvider.get(), resourceManagerProvider.get()));
    }
}
