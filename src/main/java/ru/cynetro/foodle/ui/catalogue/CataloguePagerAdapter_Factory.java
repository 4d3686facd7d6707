package ru.cynetro.foodle.ui.catalogue;

import androidx.fragment.app.i_2;

/**
 * Builds the adapter with the fragment manager from its provider, then applies members injection.
 * Each get() returns a new adapter.
 */
public final class CataloguePagerAdapter_Factory implements d.b.b_2<CataloguePagerAdapter> {
  private final d.a_2<CataloguePagerAdapter> membersInjector;

  private final f.a.a_2<i_2> fragmentManagerProvider;

  public CataloguePagerAdapter_Factory(
      d.a_2<CataloguePagerAdapter> membersInjector,
      f.a.a_2<i_2> fragmentManagerProvider) {
    this.membersInjector = membersInjector;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public CataloguePagerAdapter get() {
    CataloguePagerAdapter adapter = new CataloguePagerAdapter(fragmentManagerProvider.get());
    d.b.c_2.a(membersInjector, adapter);
    return adapter;
  }

  public static d.b.b_2<CataloguePagerAdapter> create(
      d.a_2<CataloguePagerAdapter> membersInjector,
      f.a.a_2<i_2> fragmentManagerProvider) {
    return new CataloguePagerAdapter_Factory(membersInjector, fragmentManagerProvider);
  }
}
