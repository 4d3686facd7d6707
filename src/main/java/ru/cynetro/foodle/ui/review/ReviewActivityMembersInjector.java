/*
 * Assigns ReviewActivity.presenter from the supplied provider, which is why that field is public.
 * A null activity is rejected with NullPointerException before the provider is asked.
 */
package ru.cynetro.foodle.ui.review;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewActivityMembersInjector implements MembersInjector<ReviewActivity> {
  private final Provider<ReviewPresenter> presenterProvider;

  public ReviewActivityMembersInjector(Provider<ReviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReviewActivity> create(Provider<ReviewPresenter> presenterProvider) {
    return new ReviewActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share a presenter depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
