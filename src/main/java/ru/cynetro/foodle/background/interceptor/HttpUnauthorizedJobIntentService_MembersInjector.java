/*
 * Dagger members injector that fills the dataManager field of an HttpUnauthorizedJobIntentService
 * with the AppRepository from its Provider. create() only wraps the Provider. The repository is
 * fetched on each injectMembers call, which throws NullPointerException for a null instance before
 * touching the Provider.
 */
package ru.cynetro.foodle.background.interceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;

public final class HttpUnauthorizedJobIntentService_MembersInjector implements MembersInjector<HttpUnauthorizedJobIntentService> {
  private final Provider<AppRepository> userSessionProvider;

  public HttpUnauthorizedJobIntentService_MembersInjector(
      Provider<AppRepository> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<HttpUnauthorizedJobIntentService> create(
      Provider<AppRepository> userSessionProvider) {
    return new HttpUnauthorizedJobIntentService_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(HttpUnauthorizedJobIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = userSessionProvider.get();
  }
}
