/*
 * Dagger members injector that fills IntroActivity's presenter and two pager adapters from
 * providers, one call to get() per field each time injectMembers runs.
 */
package ru.cynetro.foodle.ui.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivityMembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<IntroPresenter> presenterProvider;

  private final Provider<IntroStaticPagerAdapter> pagerAdapterProvider;

  private final Provider<IntroPagerAdapter> introAdapterProvider;

  public IntroActivityMembersInjector(Provider<IntroPresenter> presenterProvider,
      Provider<IntroStaticPagerAdapter> pagerAdapterProvider,
      Provider<IntroPagerAdapter> introAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
    this.introAdapterProvider = introAdapterProvider;
  }

  public static MembersInjector<IntroActivity> create(Provider<IntroPresenter> presenterProvider,
      Provider<IntroStaticPagerAdapter> pagerAdapterProvider,
      Provider<IntroPagerAdapter> introAdapterProvider) {
    return new IntroActivityMembersInjector(presenterProvider, pagerAdapterProvider, introAdapterProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // Rejects a null target before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // The static adapter provider fills introAdapter, and the dynamic IntroPagerAdapter provider
    // fills introDynamicAdapter.
    instance.introAdapter = pagerAdapterProvider.get();
    instance.introDynamicAdapter = introAdapterProvider.get();
  }
}
