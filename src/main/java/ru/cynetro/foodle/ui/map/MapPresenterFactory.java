/*
 * Builds MapPresenter instances for Dagger. get() pulls one value from each of four providers,
 * passes them to the MapPresenter constructor, then runs the members injector on the new object
 * before returning it. Each get() call creates a fresh presenter, while the factory keeps only the
 * injector and providers it was given.
 */
package ru.cynetro.foodle.ui.map;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.payment.PaymentRepository;

public final class MapPresenterFactory
  implements Factory<MapPresenter>
{
  /**
   * Runs after the constructor, so any injected members are set on an already built presenter.
   */
  private final MembersInjector<MapPresenter> membersInjector;
  /**
   * The field names do not match their types: this one supplies the AppRepository, which is the
   * first constructor argument.
   */
  private final Provider<AppRepository> mapDataProvider;
  private final Provider<LocalizedStrings> placesProvider;
  private final Provider<AppsFlyerAnalytics> locationProvider;
  private final Provider<PaymentRepository> resourcesProvider;
  
  public MapPresenterFactory(MembersInjector<MapPresenter> paramMembersInjector, Provider<AppRepository> paramProvider, Provider<LocalizedStrings> paramProvider1, Provider<AppsFlyerAnalytics> paramProvider2, Provider<PaymentRepository> paramProvider3)
  {
    membersInjector = paramMembersInjector;
    mapDataProvider = paramProvider;
    placesProvider = paramProvider1;
    locationProvider = paramProvider2;
    resourcesProvider = paramProvider3;
  }
  
  public static Factory<MapPresenter> create(MembersInjector<MapPresenter> paramMembersInjector, Provider<AppRepository> paramProvider, Provider<LocalizedStrings> paramProvider1, Provider<AppsFlyerAnalytics> paramProvider2, Provider<PaymentRepository> paramProvider3)
  {
    return new MapPresenterFactory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  /**
   * The argument order must match the MapPresenter constructor: AppRepository, LocalizedStrings,
   * AppsFlyerAnalytics, PaymentRepository. Each provider is queried once per call.
   */
  @Override
  public MapPresenter get()
  {
    MembersInjector<MapPresenter> localMembersInjector = membersInjector;
    MapPresenter localMapPresenter = new MapPresenter(mapDataProvider.get(), placesProvider.get(), locationProvider.get(), resourcesProvider.get());
    MembersInjectors.injectMembers(localMembersInjector, localMapPresenter);
    return localMapPresenter;
  }
}
