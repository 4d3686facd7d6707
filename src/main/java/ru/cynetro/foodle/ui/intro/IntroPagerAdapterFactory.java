/*
 * Dagger factory that creates a new IntroPagerAdapter on every get() and runs the members injector
 * on it before returning it.
 */
package ru.cynetro.foodle.ui.intro;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IntroPagerAdapterFactory implements Factory<IntroPagerAdapter> {
  private final MembersInjector<IntroPagerAdapter> introPagerAdapterMembersInjector;

  public IntroPagerAdapterFactory(
      MembersInjector<IntroPagerAdapter> introPagerAdapterMembersInjector) {
    this.introPagerAdapterMembersInjector = introPagerAdapterMembersInjector;
  }

  @Override
  public IntroPagerAdapter get() {
    // Because get() creates a new adapter on each call, callers never share an instance through
    // this factory.
    return MembersInjectors.injectMembers(introPagerAdapterMembersInjector, new IntroPagerAdapter());
  }

  public static Factory<IntroPagerAdapter> create(
      MembersInjector<IntroPagerAdapter> introPagerAdapterMembersInjector) {
    return new IntroPagerAdapterFactory(introPagerAdapterMembersInjector);
  }
}
