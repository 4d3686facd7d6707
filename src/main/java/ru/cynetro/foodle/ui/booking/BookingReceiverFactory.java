/*
 * Creates BookingReceiver objects for Dagger with the no-argument constructor, then passes each to
 * the members injector so its injected fields and methods are filled in.
 */
package ru.cynetro.foodle.ui.booking;

public final class BookingReceiverFactory implements dagger.internal.Factory<BookingReceiver> {
  private final dagger.MembersInjector<BookingReceiver> membersInjector;

  public BookingReceiverFactory(dagger.MembersInjector<BookingReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static dagger.internal.Factory<BookingReceiver> create(
      dagger.MembersInjector<BookingReceiver> membersInjector) {
    return new BookingReceiverFactory(membersInjector);
  }

  @Override
  public BookingReceiver get() {
    // Each call builds a new receiver, since this factory keeps no instance between calls.
    return (BookingReceiver)
        dagger.internal.MembersInjectors.injectMembers(membersInjector, new BookingReceiver());
  }
}
