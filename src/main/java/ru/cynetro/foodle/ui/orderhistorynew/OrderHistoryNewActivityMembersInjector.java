package ru.cynetro.foodle.ui.orderhistorynew;

import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.ui.common.CartPresenter;

/**
 * Fills the activity's injected fields from providers. Run f before the activity reads any of
 * these fields.
 */
public final class OrderHistoryNewActivityMembersInjector implements d.a_2<OrderHistoryNewActivity> {
  private final f.a.a_2<SideMenuAdapter> coreProvider;

  private final f.a.a_2<AppRepository> dataManagerProvider;

  private final f.a.a_2<CartPresenter> commonNavigatorProvider;

  private final f.a.a_2<OrderHistoryNewPresenter> presenterProvider;

  private final f.a.a_2<InvitationAdapter> viewModelProvider;

  private final f.a.a_2<OrderHistoryAdapter> adapterProvider;

  public OrderHistoryNewActivityMembersInjector(
      f.a.a_2<SideMenuAdapter> coreProvider,
      f.a.a_2<AppRepository> dataManagerProvider,
      f.a.a_2<CartPresenter> commonNavigatorProvider,
      f.a.a_2<OrderHistoryNewPresenter> presenterProvider,
      f.a.a_2<InvitationAdapter> viewModelProvider,
      f.a.a_2<OrderHistoryAdapter> adapterProvider) {
    this.coreProvider = coreProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.commonNavigatorProvider = commonNavigatorProvider;
    this.presenterProvider = presenterProvider;
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static d.a_2<OrderHistoryNewActivity> create(
      f.a.a_2<SideMenuAdapter> coreProvider,
      f.a.a_2<AppRepository> dataManagerProvider,
      f.a.a_2<CartPresenter> commonNavigatorProvider,
      f.a.a_2<OrderHistoryNewPresenter> presenterProvider,
      f.a.a_2<InvitationAdapter> viewModelProvider,
      f.a.a_2<OrderHistoryAdapter> adapterProvider) {
    return new OrderHistoryNewActivityMembersInjector(coreProvider, dataManagerProvider, commonNavigatorProvider, presenterProvider, viewModelProvider, adapterProvider);
  }

  @Override
  public void f(OrderHistoryNewActivity instance) {
    // Fails fast with a clear message instead of writing fields on a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sideMenuAdapter = coreProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.cartQuantityPresenter = commonNavigatorProvider.get();
    instance.orderHistoryPresenter = presenterProvider.get();
    instance.invitationAdapter = viewModelProvider.get();
    // The two adapter fields come from separate get() calls. They are distinct adapters only if
    // the provider returns a new object per call, as OrderHistoryAdapterFactory.get() does.
    instance.activeOrderAdapter = adapterProvider.get();
    instance.formalizedOrderAdapter = adapterProvider.get();
  }
}
