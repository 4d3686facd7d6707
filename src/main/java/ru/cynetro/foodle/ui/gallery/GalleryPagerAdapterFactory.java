/*
 * Dagger factory that creates a new GalleryPagerAdapter on every get() and runs the given members
 * injector on it before returning it.
 */
package ru.cynetro.foodle.ui.gallery;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GalleryPagerAdapterFactory implements Factory<GalleryPagerAdapter> {
  private final MembersInjector<GalleryPagerAdapter> membersInjector;

  public GalleryPagerAdapterFactory(MembersInjector<GalleryPagerAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GalleryPagerAdapter get() {
    GalleryPagerAdapter adapter = new GalleryPagerAdapter();
    // Runs the members injector on the new adapter before the factory hands it out.
    MembersInjectors.injectMembers(membersInjector, adapter);
    return adapter;
  }

  public static Factory<GalleryPagerAdapter> create(
      MembersInjector<GalleryPagerAdapter> membersInjector) {
    return new GalleryPagerAdapterFactory(membersInjector);
  }
}
