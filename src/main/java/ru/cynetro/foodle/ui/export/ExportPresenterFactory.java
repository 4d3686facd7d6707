/*
 * Dagger factory for ExportPresenter. Each get pulls a repository, an error handler, localized
 * strings and a time manager from four providers. It builds the presenter with them and runs the
 * members injector over it before returning it. create is a static shorthand taking the same
 * arguments as the constructor.
 */
package ru.cynetro.foodle.ui.export;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.util.ErrorHandler;

public final class ExportPresenterFactory implements Factory<ExportPresenter> {
  /**
   * Applied after construction to fill whatever injectable members ExportPresenter declares.
   */
  private final MembersInjector<ExportPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocalizedStrings> resourceManagerProvider;

  private final Provider<TimeManager> timeManagerProvider;

  public ExportPresenterFactory(
      MembersInjector<ExportPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<TimeManager> timeManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.timeManagerProvider = timeManagerProvider;
  }

  @Override
  public ExportPresenter get() {
    // Arguments follow the presenter's constructor order. Because all four types differ, a swapped
    // pair fails to compile. Each get makes a new presenter and new provider calls.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ExportPresenter(
            dataManagerProvider.get(),
            errorHandlerProvider.get(),
            resourceManagerProvider.get(),
            timeManagerProvider.get()));
  }

  /**
   * Only stores the providers. Nothing is created until get is called.
   */
  public static Factory<ExportPresenter> create(
      MembersInjector<ExportPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocalizedStrings> resourceManagerProvider,
      Provider<TimeManager> timeManagerProvider) {
    return new ExportPresenterFactory(
        membersInjector,
        dataManagerProvider,
        errorHandlerProvider,
        resourceManagerProvider,
        timeManagerProvider);
  }
}
