package ru.cynetro.foodle.ui.booking;

public final class BookingReceiverFactory implements d.b.Factory<BookingReceiver> {
  private final d.MembersInjector<BookingReceiver> membersInjector;

  public BookingReceiverFactory(d.MembersInjector<BookingReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static d.b.Factory<BookingReceiver> create(
      d.MembersInjector<BookingReceiver> membersInjector) {
    return new BookingReceiverFactory(membersInjector);
  }

  @Override
  public BookingReceiver get() {
    // Each call returns a new BookingReceiver, made with the no-argument constructor and then
    // passed to membersInjector.
    return (BookingReceiver)
        d.b.MembersInjectors.injectMembers(membersInjector, new BookingReceiver());
  }
}
