/*
 * Supplies OrderReceiver instances. Each get() creates a new receiver with its no-op default
 * listeners, runs the members injector on it, and returns it.
 */
package ru.cynetro.foodle.ui.makeorder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderReceiver_Factory implements Factory<OrderReceiver> {
  private final MembersInjector<OrderReceiver> membersInjector;

  public OrderReceiver_Factory(MembersInjector<OrderReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrderReceiver get() {
    // Has no constructor dependencies; real listeners must be set afterwards through the
    // receiver's setters.
    return MembersInjectors.injectMembers(membersInjector, new OrderReceiver());
  }

  public static Factory<OrderReceiver> create(MembersInjector<OrderReceiver> membersInjector) {
    return new OrderReceiver_Factory(membersInjector);
  }
}
