/*
 * Fills the dataManager field of a BookingValidationService from an AppRepository provider, under
 * Dagger's MembersInjector contract; create and the constructor only wrap the provider.
 */
package ru.cynetro.foodle.background;

import ru.cynetro.foodle.domain.AppRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookingValidationServiceInjector implements MembersInjector<BookingValidationService> {
  private final Provider<AppRepository> provider;

  public BookingValidationServiceInjector(Provider<AppRepository> provider) {
    this.provider = provider;
  }

  public static MembersInjector<BookingValidationService> create(Provider<AppRepository> provider) {
      return new BookingValidationServiceInjector(provider);
  }

  @Override
  public void injectMembers(BookingValidationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one repository depends on the
    // provider's scope.
    instance.dataManager = provider.get();
  }

}
