package ru.cynetro.foodle.domain;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.cynetro.foodle.data.remote.ApiService;

/**
 * Every get() builds a new InvitationRepository over the ApiService the provider gives; the
 * repository keeps no state, so no instance is shared.
 */
public final class InvitationRepositoryFactory implements Factory<InvitationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public InvitationRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public InvitationRepository get() {
    return new InvitationRepository(apiServiceProvider.get());
  }

  public static Factory<InvitationRepository> create(Provider<ApiService> apiServiceProvider) {
    return new InvitationRepositoryFactory(apiServiceProvider);
  }
}
