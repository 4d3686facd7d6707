/*
 * Fills the injectable fields of an OrderHistoryNewActivity from six providers. The constructor
 * and the static create method only store the providers. Nothing is fetched until injectMembers
 * runs, and each call fetches fresh values from every provider. The activity's field names differ
 * from the provider names, so the mapping between them exists only in injectMembers.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.ui.common.CartPresenter;

public final class OrderHistoryNewActivityMembersInjector implements dagger.MembersInjector<OrderHistoryNewActivity> {
  private final javax.inject.Provider<SideMenuAdapter> coreProvider;

  private final javax.inject.Provider<AppRepository> dataManagerProvider;

  private final javax.inject.Provider<CartPresenter> commonNavigatorProvider;

  private final javax.inject.Provider<OrderHistoryPresenter> presenterProvider;

  private final javax.inject.Provider<InvitationAdapter> viewModelProvider;

  private final javax.inject.Provider<OrderHistoryAdapter> adapterProvider;

  public OrderHistoryNewActivityMembersInjector(
      javax.inject.Provider<SideMenuAdapter> coreProvider,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<CartPresenter> commonNavigatorProvider,
      javax.inject.Provider<OrderHistoryPresenter> presenterProvider,
      javax.inject.Provider<InvitationAdapter> viewModelProvider,
      javax.inject.Provider<OrderHistoryAdapter> adapterProvider) {
    this.coreProvider = coreProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.commonNavigatorProvider = commonNavigatorProvider;
    this.presenterProvider = presenterProvider;
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static dagger.MembersInjector<OrderHistoryNewActivity> create(
      javax.inject.Provider<SideMenuAdapter> coreProvider,
      javax.inject.Provider<AppRepository> dataManagerProvider,
      javax.inject.Provider<CartPresenter> commonNavigatorProvider,
      javax.inject.Provider<OrderHistoryPresenter> presenterProvider,
      javax.inject.Provider<InvitationAdapter> viewModelProvider,
      javax.inject.Provider<OrderHistoryAdapter> adapterProvider) {
    return new OrderHistoryNewActivityMembersInjector(coreProvider, dataManagerProvider, commonNavigatorProvider, presenterProvider, viewModelProvider, adapterProvider);
  }

  @Override
  public void injectMembers(OrderHistoryNewActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order, so if a provider throws, injection stops and every
    // later field stays unset.
    instance.sideMenuAdapter = coreProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.cartQuantityPresenter = commonNavigatorProvider.get();
    instance.orderHistoryNewPresenter = presenterProvider.get();
    instance.orderHistoryNewInvitationAdapter = viewModelProvider.get();
    // Both adapter fields come from adapterProvider but through separate get() calls, so an
    // unscoped provider gives each field its own instance.
    instance.orderHistoryNewActiveOrderAdapter = adapterProvider.get();
    instance.orderHistoryFormalizedOrderAdapter = adapterProvider.get();
  }
}
