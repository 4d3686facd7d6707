/*
 * Builds PromoCodeTermsPresenter instances for dependency injection. Each get call takes a
 * repository and a strings instance from their providers, constructs a new presenter, then runs
 * the members injector on it before returning it. Nothing is cached here, so each call yields a
 * separate presenter.
 */
package ru.cynetro.foodle.ui.promocodeterms;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;

public final class PromoCodeTermsPresenter_Factory implements Factory<PromoCodeTermsPresenter> {
    /**
     * Applied after construction, because it needs the finished presenter instance.
     */
    private final MembersInjector<PromoCodeTermsPresenter> membersInjector;
    private final Provider<AppRepository> appRepositoryProvider;
    private final Provider<LocalizedStrings> localizedStringsProvider;

    public PromoCodeTermsPresenter_Factory(MembersInjector<PromoCodeTermsPresenter> membersInjector, Provider<AppRepository> appRepositoryProvider, Provider<LocalizedStrings> localizedStringsProvider) {
        this.membersInjector = membersInjector;
        this.appRepositoryProvider = appRepositoryProvider;
        this.localizedStringsProvider = localizedStringsProvider;
    }

    public static Factory<PromoCodeTermsPresenter> create(MembersInjector<PromoCodeTermsPresenter> membersInjector, Provider<AppRepository> appRepositoryProvider, Provider<LocalizedStrings> localizedStringsProvider) {
        return new PromoCodeTermsPresenter_Factory(membersInjector, appRepositoryProvider, localizedStringsProvider);
    }

    @Override
    public PromoCodeTermsPresenter get() {
        // The provider values are passed in the constructor's order: repository first, then
        // localized strings.
        PromoCodeTermsPresenter presenter = new PromoCodeTermsPresenter((AppRepository) appRepositoryProvider.get(), (LocalizedStrings) localizedStringsProvider.get());
        // Runs member injection on the newly built presenter, so it is fully set up before it is
        // returned.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }

}
