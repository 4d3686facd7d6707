/*
 * Dagger members injector that fills the presenter and historyAdapter fields of a HistoryActivity
 * from two providers. The activity triggers it through its component during onCreate.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  /**
   * Each provider is asked for a value on every injectMembers call, so each activity gets whatever
   * its provider returns at that moment.
   */
  private final Provider<OrderHistoryPresenter> presenterProvider;

  private final Provider<OrderHistoryAdapter> adapterProvider;

  public HistoryActivity_MembersInjector(Provider<OrderHistoryPresenter> presenterProvider,
      Provider<OrderHistoryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<HistoryActivity> create(
      Provider<OrderHistoryPresenter> presenterProvider,
      Provider<OrderHistoryAdapter> adapterProvider) {
    return new HistoryActivity_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // A null activity is rejected before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, presenter first and then adapter.
    instance.presenter = presenterProvider.get();
    instance.historyAdapter = adapterProvider.get();
  }
}
