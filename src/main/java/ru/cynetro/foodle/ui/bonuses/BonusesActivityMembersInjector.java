/*
 * Dagger members injector that fills four BonusesActivity fields, namely the side menu adapter,
 * the repository, the presenter and the history adapter, each from its own provider.
 */
package ru.cynetro.foodle.ui.bonuses;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;

public final class BonusesActivityMembersInjector implements MembersInjector<BonusesActivity> {
    private final Provider<BonusesAdapter> adapterProvider;
    private final Provider<SideMenuAdapter> navigatorProvider;
    private final Provider<BonusesPresenter> presenterProvider;
    private final Provider<AppRepository> repositoryProvider;

    /**
     * Parameters arrive in the order navigator, repository, presenter, adapter, and create passes
     * them through unchanged, so callers must keep that order.
     */
    public BonusesActivityMembersInjector(Provider<SideMenuAdapter> provider, Provider<AppRepository> provider2, Provider<BonusesPresenter> provider3, Provider<BonusesAdapter> provider4) {
        this.navigatorProvider = provider;
        this.repositoryProvider = provider2;
        this.presenterProvider = provider3;
        this.adapterProvider = provider4;
    }

    public static MembersInjector<BonusesActivity> create(Provider<SideMenuAdapter> provider, Provider<AppRepository> provider2, Provider<BonusesPresenter> provider3, Provider<BonusesAdapter> provider4) {
        return new BonusesActivityMembersInjector(provider, provider2, provider3, provider4);
    }

    @Override
    public void injectMembers(BonusesActivity bonusesActivity) {
        if (bonusesActivity != null) {
            bonusesActivity.sideMenuAdapter = this.navigatorProvider.get();
            bonusesActivity.dataManager = this.repositoryProvider.get();
            bonusesActivity.presenter = this.presenterProvider.get();
            bonusesActivity.historyAdapter = this.adapterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
