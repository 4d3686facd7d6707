/*
 * Supplies a CataloguePagerAdapter by constructing it with the FragmentManager from its provider
 * and then running the members injector on the new instance. Each get() returns a new adapter.
 */
package ru.cynetro.foodle.ui.catalogue;

import androidx.fragment.app.FragmentManager;

public final class CataloguePagerAdapter_Factory implements dagger.internal.Factory<CataloguePagerAdapter> {
  private final dagger.MembersInjector<CataloguePagerAdapter> membersInjector;

  private final javax.inject.Provider<FragmentManager> fragmentManagerProvider;

  public CataloguePagerAdapter_Factory(
      dagger.MembersInjector<CataloguePagerAdapter> membersInjector,
      javax.inject.Provider<FragmentManager> fragmentManagerProvider) {
    this.membersInjector = membersInjector;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public CataloguePagerAdapter get() {
    CataloguePagerAdapter adapter = new CataloguePagerAdapter(fragmentManagerProvider.get());
    // Injection runs after construction, so the constructor cannot rely on injected members.
    dagger.internal.MembersInjectors.injectMembers(membersInjector, adapter);
    return adapter;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static dagger.internal.Factory<CataloguePagerAdapter> create(
      dagger.MembersInjector<CataloguePagerAdapter> membersInjector,
      javax.inject.Provider<FragmentManager> fragmentManagerProvider) {
    return new CataloguePagerAdapter_Factory(membersInjector, fragmentManagerProvider);
  }
}
