/*
 * Dagger factory whose get() builds a new BonusesAdapter with its no-argument constructor on each
 * call. It passes the adapter with the stored members injector to MembersInjectors.injectMembers
 * and returns it; create is a static shorthand for the constructor.
 */
package ru.cynetro.foodle.ui.bonuses;

public final class BonusesFragmentProvider implements dagger.internal.Factory<BonusesAdapter> {
  private final dagger.MembersInjector<BonusesAdapter> membersInjector;

  public BonusesFragmentProvider(dagger.MembersInjector<BonusesAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static dagger.internal.Factory<BonusesAdapter> create(dagger.MembersInjector<BonusesAdapter> membersInjector) {
    return new BonusesFragmentProvider(membersInjector);
  }

  @Override
  public BonusesAdapter get() {
    dagger.MembersInjector<BonusesAdapter> injector = membersInjector;
    BonusesAdapter adapter = new BonusesAdapter();
    dagger.internal.MembersInjectors.injectMembers(injector, adapter);
    return (BonusesAdapter) adapter;
  }
}
