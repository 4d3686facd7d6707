package ru.cynetro.foodle.ui.booking;

public final class BookingActivityMembersInjector implements d.a_2<BookingActivity> {
  private final f.a.a_2<BookingPresenter> bookingPresenterProvider;

  public BookingActivityMembersInjector(f.a.a_2<BookingPresenter> bookingPresenterProvider) {
    this.bookingPresenterProvider = bookingPresenterProvider;
  }

  public static d.a_2<BookingActivity> create(f.a.a_2<BookingPresenter> bookingPresenterProvider) {
    return new BookingActivityMembersInjector(bookingPresenterProvider);
  }

  /**
   * Throws on a null activity. Otherwise it overwrites presenter with whatever the provider
   * returns on each call, so repeated injection replaces the earlier presenter.
   */
  @Override
  public void f(BookingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.presenter = bookingPresenterProvider.get();
    }
  }
}
