/*
 * Dagger factory for BonusesPresenter that stores a members injector and providers for the
 * repository, the error handler and the payment repository. get() asks each provider for a value
 * on every call, so whether presenters share those objects depends on how the providers are
 * scoped.
 */
package ru.cynetro.foodle.ui.bonuses;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class BonusesPresenterProvider implements dagger.internal.Factory<BonusesPresenter> {
  private final dagger.MembersInjector<BonusesPresenter> membersInjector;
  private final javax.inject.Provider<AppRepository> dataManagerProvider;
  private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;
  private final javax.inject.Provider<PaymentRepository> acquiringRepositoryProvider;

  /**
   * Stores the four arguments as given; nothing is checked here, so a null provider only surfaces
   * as an exception when get() calls it.
   */
  public BonusesPresenterProvider(dagger.MembersInjector<BonusesPresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider, javax.inject.Provider<PaymentRepository> acquiringRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.acquiringRepositoryProvider = acquiringRepositoryProvider;
  }

  public static dagger.internal.Factory<BonusesPresenter> create(dagger.MembersInjector<BonusesPresenter> membersInjector, javax.inject.Provider<AppRepository> dataManagerProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider, javax.inject.Provider<PaymentRepository> acquiringRepositoryProvider) {
    return new BonusesPresenterProvider(membersInjector, dataManagerProvider, errorHandlerProvider, acquiringRepositoryProvider);
  }

  /**
   * Each call constructs a new presenter from the three providers' current values. It then hands
   * the presenter, together with the members injector, to MembersInjectors.injectMembers and returns it.
   */
  @Override
  public BonusesPresenter get() {
    dagger.MembersInjector<BonusesPresenter> injector = membersInjector;
    // If a provider returns null, the presenter constructor's checkNotNullParameter throws a
    // NullPointerException naming that parameter, e.g. "dataManager".
    BonusesPresenter presenter = new BonusesPresenter(dataManagerProvider.get(), errorHandlerProvider.get(), acquiringRepositoryProvider.get());
    dagger.internal.MembersInjectors.injectMembers(injector, presenter);
    return (BonusesPresenter) presenter;
  }
}
