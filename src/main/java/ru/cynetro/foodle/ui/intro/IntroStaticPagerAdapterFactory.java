/*
 * Dagger factory that creates a new IntroStaticPagerAdapter on every get() and runs the members
 * injector on it before returning it.
 */
package ru.cynetro.foodle.ui.intro;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IntroStaticPagerAdapterFactory implements Factory<IntroStaticPagerAdapter> {
  private final MembersInjector<IntroStaticPagerAdapter> introStaticPagerAdapterMembersInjector;

  public IntroStaticPagerAdapterFactory(
      MembersInjector<IntroStaticPagerAdapter> introStaticPagerAdapterMembersInjector) {
    this.introStaticPagerAdapterMembersInjector = introStaticPagerAdapterMembersInjector;
  }

  @Override
  public IntroStaticPagerAdapter get() {
    // The adapter's page list is created in its field initializer, so it is already filled before
    // injection runs.
    return MembersInjectors.injectMembers(introStaticPagerAdapterMembersInjector, new IntroStaticPagerAdapter());
  }

  public static Factory<IntroStaticPagerAdapter> create(
      MembersInjector<IntroStaticPagerAdapter> introStaticPagerAdapterMembersInjector) {
    return new IntroStaticPagerAdapterFactory(introStaticPagerAdapterMembersInjector);
  }
}
