package ru.cynetro.foodle.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.cynetro.foodle.data.remote.ApiService;

/**
 * Every get() builds a new PaymentRepository over the ApiService the provider gives; the
 * repository keeps no state, so no instance is shared.
 */
public final class PaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public PaymentRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PaymentRepository get() {
    return new PaymentRepository(apiServiceProvider.get());
  }

  public static Factory<PaymentRepository> create(Provider<ApiService> apiServiceProvider) {
    return new PaymentRepositoryFactory(apiServiceProvider);
  }
}
