/*
 * Dagger members injector for OrderingActivity. It fills the activity's presenter, cardAdapter and
 * timeManager fields from providers, calling get() on each provider again on every injectMembers
 * call.
 */
package ru.cynetro.foodle.ui.ordering;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.ui.profile.ProfileCardsAdapter;

public final class OrderingActivity_MembersInjector
  implements MembersInjector<OrderingActivity>
{
  private final Provider<OrderingPresenter> presenterProvider;
  private final Provider<TimeManager> timeManagerProvider;
  private final Provider<ProfileCardsAdapter> cardAdapterProvider;
  
  /**
   * The arguments come in the order presenter, card adapter, time manager, which differs from the
   * order of the fields above.
   */
  public OrderingActivity_MembersInjector(Provider<OrderingPresenter> paramProvider, Provider<ProfileCardsAdapter> paramProvider1, Provider<TimeManager> paramProvider2)
  {
    presenterProvider = paramProvider;
    cardAdapterProvider = paramProvider1;
    timeManagerProvider = paramProvider2;
  }
  
  public static MembersInjector<OrderingActivity> create(Provider<OrderingPresenter> paramProvider, Provider<ProfileCardsAdapter> paramProvider1, Provider<TimeManager> paramProvider2)
  {
    return new OrderingActivity_MembersInjector(paramProvider, paramProvider1, paramProvider2);
  }
  
  @Override
  public void injectMembers(OrderingActivity paramOrderingActivity)
  {
    // A null activity throws a NullPointerException rather than being skipped.
    if (paramOrderingActivity != null)
    {
      paramOrderingActivity.presenter = ((OrderingPresenter)presenterProvider.get());
      paramOrderingActivity.cardAdapter = ((ProfileCardsAdapter)cardAdapterProvider.get());
      paramOrderingActivity.timeManager = ((TimeManager)timeManagerProvider.get());
      return;
    }
    throw new NullPointerException("Cannot inject members into a null reference");
  }
}
