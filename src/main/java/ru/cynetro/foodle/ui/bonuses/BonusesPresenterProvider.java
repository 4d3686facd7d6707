package ru.cynetro.foodle.ui.bonuses;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.util.ErrorHandler;

/**
 * Holds providers rather than instances, so each dependency is resolved when get() runs, not when
 * the factory is built.
 */
public final class BonusesPresenterProvider implements d.b.b_2<BonusesPresenter> {
  private final d.a_2<BonusesPresenter> membersInjector;
  private final f.a.a_2<AppRepository> dataManagerProvider;
  private final f.a.a_2<ErrorHandler> errorHandlerProvider;
  private final f.a.a_2<PaymentRepository> acquiringRepositoryProvider;

  public BonusesPresenterProvider(d.a_2<BonusesPresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<ErrorHandler> errorHandlerProvider, f.a.a_2<PaymentRepository> acquiringRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.acquiringRepositoryProvider = acquiringRepositoryProvider;
  }

  public static d.b.b_2<BonusesPresenter> create(d.a_2<BonusesPresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<ErrorHandler> errorHandlerProvider, f.a.a_2<PaymentRepository> acquiringRepositoryProvider) {
    return new BonusesPresenterProvider(membersInjector, dataManagerProvider, errorHandlerProvider, acquiringRepositoryProvider);
  }

  /**
   * Each call constructs a new presenter from the three providers' current values. It then hands
   * the presenter, together with the members injector, to d.b.c_2.a and returns it.
   */
  @Override
  public BonusesPresenter get() {
    d.a_2<BonusesPresenter> injector = membersInjector;
    BonusesPresenter presenter = new BonusesPresenter(dataManagerProvider.get(), errorHandlerProvider.get(), acquiringRepositoryProvider.get());
    d.b.c_2.a(injector, presenter);
    return (BonusesPresenter) presenter;
  }
}
