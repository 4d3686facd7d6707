package ru.cynetro.foodle.ui.bonuses;

/**
 * Each get() call builds and returns a new adapter. Nothing is cached, so a caller that needs one
 * shared adapter has to keep the instance itself.
 */
public final class BonusesFragmentProvider implements d.b.b_2<BonusesAdapter> {
  private final d.a_2<BonusesAdapter> membersInjector;

  public BonusesFragmentProvider(d.a_2<BonusesAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  public static d.b.b_2<BonusesAdapter> create(d.a_2<BonusesAdapter> membersInjector) {
    return new BonusesFragmentProvider(membersInjector);
  }

  @Override
  public BonusesAdapter get() {
    d.a_2<BonusesAdapter> injector = membersInjector;
    BonusesAdapter adapter = new BonusesAdapter();
    d.b.c_2.a(injector, adapter);
    return (BonusesAdapter) adapter;
  }
}
