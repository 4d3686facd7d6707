/*
 * Dagger members injector that fills the activity's two public fields, the pager adapter and the
 * presenter, from the providers it is created with.
 */
package ru.cynetro.foodle.ui.gallery;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GalleryActivityMembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<GalleryPagerAdapter> adapterProvider;

  private final Provider<GalleryPresenter> presenterProvider;

  public GalleryActivityMembersInjector(Provider<GalleryPagerAdapter> adapterProvider,
      Provider<GalleryPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GalleryActivity> create(
      Provider<GalleryPagerAdapter> adapterProvider,
      Provider<GalleryPresenter> presenterProvider) {
    return new GalleryActivityMembersInjector(adapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    // Rejects a null activity with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again; whether that gives a new or a shared instance depends
    // on how they are bound.
    instance.introDynamicAdapter = adapterProvider.get();
    instance.galleryPresenter = presenterProvider.get();
  }
}
