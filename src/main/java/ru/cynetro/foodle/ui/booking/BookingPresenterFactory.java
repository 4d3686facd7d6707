/*
 * Builds BookingPresenter instances for Dagger from one provider per constructor argument plus a
 * members injector. Each get call pulls values from the four providers, constructs the presenter
 * with them, then runs field and method injection on it before returning it. The providers are
 * fixed at construction and shared by every get call, so whether calls share a repository or time
 * manager depends on those providers.
 */
package ru.cynetro.foodle.ui.booking;

public final class BookingPresenterFactory implements dagger.internal.Factory<BookingPresenter> {
  private final dagger.MembersInjector<BookingPresenter> membersInjector;

  private final javax.inject.Provider<ru.cynetro.foodle.domain.AppRepository> repositoryProvider;

  private final javax.inject.Provider<ru.cynetro.foodle.domain.LocalizedStrings> interactorProvider;

  private final javax.inject.Provider<ru.cynetro.foodle.ui.booking.BookingReceiver>
      receiverProvider;

  private final javax.inject.Provider<ru.cynetro.foodle.preferences.TimeManager> managerProvider;

  /**
   * Only stores the injector and providers; nothing is resolved until get runs.
   */
  public BookingPresenterFactory(
      dagger.MembersInjector<BookingPresenter> membersInjector,
      javax.inject.Provider<ru.cynetro.foodle.domain.AppRepository> repositoryProvider,
      javax.inject.Provider<ru.cynetro.foodle.domain.LocalizedStrings> interactorProvider,
      javax.inject.Provider<ru.cynetro.foodle.ui.booking.BookingReceiver> receiverProvider,
      javax.inject.Provider<ru.cynetro.foodle.preferences.TimeManager> managerProvider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
    this.receiverProvider = receiverProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Static form of the constructor, returned as the Factory interface.
   */
  public static dagger.internal.Factory<BookingPresenter> create(
      dagger.MembersInjector<BookingPresenter> membersInjector,
      javax.inject.Provider<ru.cynetro.foodle.domain.AppRepository> repositoryProvider,
      javax.inject.Provider<ru.cynetro.foodle.domain.LocalizedStrings> interactorProvider,
      javax.inject.Provider<ru.cynetro.foodle.ui.booking.BookingReceiver> receiverProvider,
      javax.inject.Provider<ru.cynetro.foodle.preferences.TimeManager> managerProvider) {
    return new BookingPresenterFactory(membersInjector, repositoryProvider, interactorProvider, receiverProvider, managerProvider);
  }

  @Override
  public BookingPresenter get() {
    // Constructor injection comes first and members injection second, so injected fields are not
    // yet set while the BookingPresenter constructor runs. The providers are called in argument
    // order: repository, interactor, receiver, manager.
    return (BookingPresenter)
        dagger.internal.MembersInjectors.injectMembers(
            membersInjector,
            new BookingPresenter(
                repositoryProvider.get(), interactorProvider.get(), receiverProvider.get(), managerProvider.get()));
  }
}
