/*
 * Dagger members injector that, on each injectMembers call, sets BookingActivity's presenter field
 * to a new value from the provider, so that field must be reachable from this package. A null
 * instance is rejected with a NullPointerException before the provider is asked.
 */
package ru.cynetro.foodle.ui.booking;

public final class BookingActivityMembersInjector implements dagger.MembersInjector<BookingActivity> {
  private final javax.inject.Provider<BookingPresenter> bookingPresenterProvider;

  public BookingActivityMembersInjector(javax.inject.Provider<BookingPresenter> bookingPresenterProvider) {
    this.bookingPresenterProvider = bookingPresenterProvider;
  }

  public static dagger.MembersInjector<BookingActivity> create(javax.inject.Provider<BookingPresenter> bookingPresenterProvider) {
    return new BookingActivityMembersInjector(bookingPresenterProvider);
  }

  @Override
  public void injectMembers(BookingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.presenter = bookingPresenterProvider.get();
    }
  }
}
