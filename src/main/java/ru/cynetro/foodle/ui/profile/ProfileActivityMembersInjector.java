/*
 * Fills the four injected fields of ProfileActivity from Dagger providers stored at construction.
 * create is the static way to build the injector. Each injectMembers call then asks every provider
 * for a value and assigns it directly to the activity's fields.
 */
package ru.cynetro.foodle.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;

public final class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<SideMenuAdapter> sideMenuAdapterProvider;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ProfilePresenter> presenterProvider;

  private final Provider<ProfileCardsAdapter> cardAdapterProvider;

  public ProfileActivityMembersInjector(Provider<SideMenuAdapter> sideMenuAdapterProvider,
      Provider<AppRepository> dataManagerProvider, Provider<ProfilePresenter> presenterProvider,
      Provider<ProfileCardsAdapter> cardAdapterProvider) {
    this.sideMenuAdapterProvider = sideMenuAdapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
    this.cardAdapterProvider = cardAdapterProvider;
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Rejects a null activity with a NullPointerException before any provider is queried, so no
    // dependency is fetched for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in field order: side menu adapter, data manager, presenter, card
    // adapter. Every injectMembers call asks them again, so whether instances are shared depends
    // on the providers themselves.
    instance.sideMenuAdapter = sideMenuAdapterProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.cardAdapter = cardAdapterProvider.get();
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<SideMenuAdapter> sideMenuAdapterProvider, Provider<AppRepository> dataManagerProvider,
      Provider<ProfilePresenter> presenterProvider,
      Provider<ProfileCardsAdapter> cardAdapterProvider) {
    return new ProfileActivityMembersInjector(sideMenuAdapterProvider, dataManagerProvider, presenterProvider, cardAdapterProvider);
  }
}
